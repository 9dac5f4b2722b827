// Stand-in for the host IDE's API (the IDE is not rebuilt): a coloured notification strip with a text and a close button.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color) : JPanel(BorderLayout()) {
  private val label = JLabel()
  private val closeButton = JButton("\u00D7")

  init {
    this.background = background
    add(label, BorderLayout.CENTER)
  }

  var text: String
    get() = label.text
    set(value) { label.text = value }

  fun setCloseAction(action: Runnable) {
    closeButton.actionListeners.forEach { closeButton.removeActionListener(it) }
    closeButton.addActionListener { action.run() }
    if (closeButton.parent == null) add(closeButton, BorderLayout.EAST)
  }
}
