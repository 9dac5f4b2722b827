package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle

/**
 * Messages of the unattended host, read from the bundle `messages.CodeWithMeUnattendedHostBundle`.
 */
object CodeWithMeUnattendedHostBundle : DynamicBundle("messages.CodeWithMeUnattendedHostBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
