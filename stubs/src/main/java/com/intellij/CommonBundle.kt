// Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's common messages, read from `messages.CommonBundle`.
package com.intellij

object CommonBundle : DynamicBundle("messages.CommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)

  @JvmStatic
  fun getCancelButtonText(): String = message("button.cancel")
}
