package com.jetbrains.thinclient.connection.state

/** The states of the client's connections: the current connection's state. */
class ConnectionStates {
  private val current = ConnectionState()

  /** The state of the current connection. */
  fun connection(): ConnectionState = current

  companion object {
    val instance: ConnectionStates = ConnectionStates()
  }
}
