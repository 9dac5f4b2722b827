package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * Messages of the split-mode backend, read from the bundle `messages.SplitBackendBundle`.
 */
object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"

  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}
