package com.jetbrains.thinclient.connection.state

/** How a connection attempt ended: its error message, if any. */
class ConnectionEnd(private val message: String?) {
  /** The error message. */
  fun P(): String? = message
}
