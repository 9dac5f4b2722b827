package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

/** Messages of the collaboration plug-in's host side, read from the bundle `messages.CodeWithMeBackendBundle`. */
object CodeWithMeBackendBundle : DynamicBundle("messages.CodeWithMeBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
