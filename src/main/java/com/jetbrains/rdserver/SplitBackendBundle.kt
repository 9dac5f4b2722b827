package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/**
 * Messages of the split-mode backend, read from the bundle `messages.SplitBackendBundle`.
 */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
