package com.intellij.platform.split.connection.network.turn

import java.net.InetSocketAddress

/** A channel bound on the TURN server to [peerAddress]; a binding lasts ten minutes, so it is renewed after five. */
class PeerChannel(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  private val boundAt = System.nanoTime()

  fun isRefreshRequired(): Boolean = System.nanoTime() - boundAt > REFRESH_AFTER_NANOS

  private companion object {
    const val REFRESH_AFTER_NANOS = 5 * 60 * 1_000_000_000L
  }
}
