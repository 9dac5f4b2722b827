package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import java.util.concurrent.ConcurrentHashMap

/** The datagram socket a [TurnClient] talks through, with the channels bound to peers by their number. */
class TurnSocket(val wrapper: IDatagramSocketWrapper) {
  val peersByChannel: MutableMap<Char, PeerChannel> = ConcurrentHashMap()
}
