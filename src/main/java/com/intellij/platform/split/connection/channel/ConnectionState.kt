package com.intellij.platform.split.connection.channel

/** The state of a connection's byte channel. */
abstract class ConnectionState internal constructor(private val presentation: String) {
  override fun toString(): String = presentation

  companion object {
    val DISCONNECTED: ConnectionState get() = DisconnectedState
  }
}
