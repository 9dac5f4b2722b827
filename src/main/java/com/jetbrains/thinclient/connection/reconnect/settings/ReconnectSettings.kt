package com.jetbrains.thinclient.connection.reconnect.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** Timings of the client's connection checks. */
@Service(Service.Level.APP)
class ReconnectSettings {
  /** Milliseconds after the last latency report before the connection is taken as silent. */
  var heartbeatTimeout: Long = DEFAULT_HEARTBEAT_TIMEOUT_MS

  companion object {
    const val DEFAULT_HEARTBEAT_TIMEOUT_MS = 10_000L

    fun getInstance(): ReconnectSettings = service<ReconnectSettings>()
  }
}
