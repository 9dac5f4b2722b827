// Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's messages, read from `messages.IdeBundle`.
package com.intellij.ide

import com.intellij.DynamicBundle

object IdeBundle : DynamicBundle("messages.IdeBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
