// Stand-in for the host IDE's API (the IDE is not rebuilt): modal message dialogs. Without a screen the
// message is written to the log and the dialog counts as closed with its default answer.
package com.intellij.openapi.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

object Messages {
  const val OK: Int = 0
  const val CANCEL: Int = 2

  private val LOG = Logger.getInstance(Messages::class.java)

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) = show(message, title, JOptionPane.ERROR_MESSAGE)

  @JvmStatic
  fun showErrorDialog(@Suppress("UNUSED_PARAMETER") project: Project?, message: String?, title: String?) = showErrorDialog(message, title)

  @JvmStatic
  fun showInfoMessage(@Suppress("UNUSED_PARAMETER") project: Project?, message: String?, title: String?) =
    show(message, title, JOptionPane.INFORMATION_MESSAGE)

  private fun show(message: String?, title: String?, type: Int) {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info("$title: $message")
      return
    }
    JOptionPane.showMessageDialog(null, message, title, type)
  }
}
