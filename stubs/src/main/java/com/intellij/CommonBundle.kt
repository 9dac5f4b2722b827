// Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's common messages, read from `messages.CommonBundle`.
package com.intellij

import java.text.MessageFormat
import java.util.ResourceBundle

object CommonBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CommonBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

  @JvmStatic
  fun getCancelButtonText(): String = message("button.cancel")
}
