// Stand-in for the host IDE's API (the IDE is not rebuilt): message dialogs. Without a screen the message is
// logged and the dialog counts as closed with its first option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import javax.swing.Icon
import javax.swing.JOptionPane

open class MessagesService {
  open fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int = 0,
                             focusedOptionIndex: Int = -1, icon: Icon?, doNotAskOption: Any?): Int {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info("$title: $message")
      return defaultOptionIndex
    }
    return JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, icon,
                                        options, options.getOrNull(defaultOptionIndex))
  }

  companion object {
    private val LOG = Logger.getInstance(MessagesService::class.java)
    private val instance = MessagesService()

    @JvmStatic
    fun getInstance(): MessagesService = instance
  }
}
