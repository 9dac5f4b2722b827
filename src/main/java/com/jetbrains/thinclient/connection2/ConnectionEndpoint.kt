package com.jetbrains.thinclient.connection2

/** A server the thin client can connect to. */
interface ConnectionEndpoint {
  /** The server's address as shown to the user. */
  fun getUriText(): String

  /** Connects to the server. */
  suspend fun connect()
}
