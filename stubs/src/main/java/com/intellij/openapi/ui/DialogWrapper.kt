// Stand-in for the host IDE's API (the IDE is not rebuilt): a dialog window. It has no buttons of its own, so it
// ends only when its window is closed, which is a cancel.
package com.intellij.openapi.ui

import java.awt.Dimension
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JDialog

open class DialogWrapper protected constructor() {
  private val dialog: JDialog by lazy { JDialog() }

  /** The code the dialog ended with; a closed window is a cancel. */
  val exitCode: Int get() = CANCEL_EXIT_CODE

  fun getWindow(): Window = dialog
  fun pack() = dialog.pack()
  fun getSize(): Dimension = dialog.size
  fun setSize(width: Int, height: Int) = dialog.setSize(width, height)
  fun getPreferredSize(): Dimension = dialog.preferredSize
  fun setModal(modal: Boolean) { dialog.isModal = modal }
  fun setResizable(resizable: Boolean) { dialog.isResizable = resizable }
  fun setTitle(title: String?) { dialog.title = title }
  fun show() { dialog.isVisible = true }
  fun getContentPanel(): JComponent = dialog.contentPane as JComponent
  fun getRootPane(): javax.swing.JRootPane = dialog.rootPane

  /** Puts the dialog's content in its middle. */
  protected fun setCenterPanel(component: JComponent) { dialog.contentPane.add(component) }

  companion object {
    const val CANCEL_EXIT_CODE = 1
  }
}
