// Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's messages, read from `messages.IdeBundle`.
package com.intellij.ide

import java.text.MessageFormat
import java.util.ResourceBundle

object IdeBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.IdeBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}
