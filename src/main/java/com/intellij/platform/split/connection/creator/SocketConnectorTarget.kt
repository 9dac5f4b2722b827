/*
 * Creates a socket transport to a fixed address: it opens a channel, wraps it in a frame session
 * bound to the caller's lifetime, and packages both with the announced connection id.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.socket.SocketConnection
import com.intellij.platform.split.connection.socket.TransportSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Connects over a socket to [address]; the transport announces [connectionId]. */
class SocketConnectorTarget(
  private val name: String,
  private val address: InetSocketAddress,
  private val connectionId: String,
) : ConnectorTarget {
  override fun getName(): String = name

  override fun getTransportType(): TransportType = TransportType.Socket

  override fun createConnection(lifetime: LifetimeDefinition): TransportInfo? {
    // A terminated lifetime yields null instead of opening a socket that nothing would own; a
    // failed SocketChannel.open throws out of this method.
    if (!lifetime.isAlive) return null
    val connection = SocketConnection(lifetime, name, SocketChannel.open(address))
    return TransportInfo(name, connectionId, TransportSession(lifetime, connection), lifetime)
  }
}
