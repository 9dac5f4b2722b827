package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * Messages of the collaboration plug-in shared by host and guest, read from the bundle `messages.CodeWithMeCommonBundle`.
 */
object CodeWithMeCommonBundle {
  private const val BUNDLE = "messages.CodeWithMeCommonBundle"

  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}
