package com.jetbrains.thinclient.connection.state

/** The state of a connection: how its last attempt ended. */
class ConnectionState {
  @Volatile
  private var end = ConnectionEnd(null)

  /** How the last attempt ended. */
  fun P(): ConnectionEnd = end

  /** Records that the last attempt ended with [message]. */
  fun end(message: String?) {
    end = ConnectionEnd(message)
  }
}
