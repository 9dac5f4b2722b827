package com.intellij.platform.split.connection.P

/** A wire: one connection a client opened to this host, named [name], with its state. */
class X(private val name: String, handshake: L?) {
  private val state = K(handshake)

  fun P(): K = state

  override fun toString() = name
}
