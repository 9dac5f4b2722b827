package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.Logger

/** The logger of the buffered channels. */
internal object ChannelLogs {
  private val logger = Logger.getInstance("#com.intellij.platform.split.connection.buffered")

  fun logger(): Logger = logger
}
