package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/**
 * Messages of the split-mode frontend, read from the bundle `messages.PlatformFrontendSplitBundle`.
 */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
