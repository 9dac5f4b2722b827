package com.intellij.platform.split.connection.network.quic

/** The address of a STUN or TURN server; without a port the protocol's default one is used. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol { STUN, TURN }

  val portNotNull: Int get() = port ?: DEFAULT_PORT

  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"

  private companion object {
    const val DEFAULT_PORT = 3478
  }
}
