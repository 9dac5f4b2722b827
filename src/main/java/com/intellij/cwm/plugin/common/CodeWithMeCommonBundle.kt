package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/**
 * Messages of the collaboration plug-in shared by host and guest, read from the bundle `messages.CodeWithMeCommonBundle`.
 */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
