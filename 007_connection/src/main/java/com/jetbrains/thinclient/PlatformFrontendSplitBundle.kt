package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * Messages of the split-mode frontend, read from the bundle `messages.PlatformFrontendSplitBundle`.
 */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}
