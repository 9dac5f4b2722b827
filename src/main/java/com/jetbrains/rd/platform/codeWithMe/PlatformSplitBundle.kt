package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

/**
 * Messages of the split mode shared by host and client, read from the bundle `messages.PlatformSplitBundle`.
 */
object PlatformSplitBundle : DynamicBundle("messages.PlatformSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
