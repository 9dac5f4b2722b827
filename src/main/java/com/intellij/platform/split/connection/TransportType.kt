package com.intellij.platform.split.connection

/** How a peer is connected: a direct socket, QUIC after a STUN exchange, or relayed through TURN. */
enum class TransportType(val stringId: String) {
  Socket("socket"),
  Quic("quic"),
  Turn("turn");

  override fun toString() = stringId
}
