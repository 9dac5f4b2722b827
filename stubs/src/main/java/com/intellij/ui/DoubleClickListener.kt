// Stand-in for the host IDE's API (the IDE is not rebuilt): handles double clicks on a component.
package com.intellij.ui

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

abstract class DoubleClickListener {
  /** Gives true when the double click was handled. */
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  fun installOn(component: JComponent) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (e.clickCount == 2 && e.button == MouseEvent.BUTTON1 && onDoubleClick(e)) e.consume()
      }
    })
  }
}
