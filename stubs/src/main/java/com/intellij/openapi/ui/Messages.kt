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
  const val YES: Int = 0
  const val NO: Int = 1

  private val LOG = Logger.getInstance(Messages::class.java)

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) = show(message, title, JOptionPane.ERROR_MESSAGE)

  @JvmStatic
  fun showErrorDialog(@Suppress("UNUSED_PARAMETER") project: Project?, message: String?, title: String?) = showErrorDialog(message, title)

  @JvmStatic
  fun showInfoMessage(@Suppress("UNUSED_PARAMETER") project: Project?, message: String?, title: String?) =
    show(message, title, JOptionPane.INFORMATION_MESSAGE)

  /** Asks a yes/no question; without a screen the answer is [NO]. */
  @JvmStatic
  fun showYesNoDialog(@Suppress("UNUSED_PARAMETER") project: Project?, message: String?, title: String?): Int {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info("$title: $message (no screen: no)")
      return NO
    }
    return if (JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) YES else NO
  }

  /** Asks to confirm; without a screen the answer is [CANCEL]. */
  @JvmStatic
  fun showOkCancelDialog(@Suppress("UNUSED_PARAMETER") project: Project?, message: String?, title: String?, okText: String,
                         cancelText: String, icon: javax.swing.Icon?): Int {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info("$title: $message (no screen: cancel)")
      return CANCEL
    }
    val options = arrayOf(okText, cancelText)
    return if (JOptionPane.showOptionDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, icon,
                                            options, options[0]) == 0) OK else CANCEL
  }

  @JvmStatic
  fun getWarningIcon(): javax.swing.Icon? = javax.swing.UIManager.getIcon("OptionPane.warningIcon")

  @JvmStatic
  fun showMessageDialog(@Suppress("UNUSED_PARAMETER") project: Project?, message: String?, title: String?, @Suppress("UNUSED_PARAMETER") icon: javax.swing.Icon?) =
    show(message, title, JOptionPane.ERROR_MESSAGE)

  @JvmStatic
  fun getErrorIcon(): javax.swing.Icon? = javax.swing.UIManager.getIcon("OptionPane.errorIcon")

  private fun show(message: String?, title: String?, type: Int) {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info("$title: $message")
      return
    }
    JOptionPane.showMessageDialog(null, message, title, type)
  }
}
