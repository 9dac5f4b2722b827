// Stand-in for the host IDE's API (the IDE is not rebuilt): builds a message dialog with buttons; showing it asks
// the user through a Swing option dialog.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.Component
import javax.swing.JOptionPane

abstract class MessageDialogBuilder private constructor() {
  /** Asks a question that is answered yes or no. */
  class YesNo(private val title: String, private val message: String) {
    private var yesText: String = "Yes"
    private var noText: String = "No"

    fun yesText(text: String?): YesNo = apply { if (text != null) yesText = text }
    fun noText(text: String?): YesNo = apply { if (text != null) noText = text }

    /** True when the user answered yes. */
    fun ask(parentComponent: Component?): Boolean {
      val options = arrayOf(yesText, noText)
      return JOptionPane.showOptionDialog(parentComponent, message, title, JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE, null, options, yesText) == 0
    }
  }

  class Message(private val title: String, private val message: String) {
    private var buttons: Array<out String> = arrayOf()

    fun buttons(vararg buttons: String): Message = apply { this.buttons = buttons }

    /** The text of the button the user chose, or null when the dialog was closed. */
    fun show(project: Project?, parentComponent: Component?): String? {
      val choice = JOptionPane.showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.QUESTION_MESSAGE, null, buttons, buttons.lastOrNull())
      return buttons.getOrNull(choice)
    }
  }

  companion object {
    @JvmStatic
    fun yesNo(title: String, message: String): YesNo = YesNo(title, message)
  }
}
