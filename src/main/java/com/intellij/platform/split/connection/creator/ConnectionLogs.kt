package com.intellij.platform.split.connection.creator

import com.intellij.openapi.diagnostic.Logger

/** The logger of the connection creators (both names are used). */
internal object ConnectionLogs {
  private val log = Logger.getInstance("#com.intellij.platform.split.connection.creator")

  fun getLog(): Logger = log
  fun getLogger(): Logger = log
}
