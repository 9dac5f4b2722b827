package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.ResourceBundle

/** Messages of the collaboration plug-in's host side, read from the bundle `messages.CodeWithMeBackendBundle`. */
object CodeWithMeBackendBundle {
  private const val BUNDLE = "messages.CodeWithMeBackendBundle"

  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}
