/*
 * Keeps two concurrent registries: connected clients by ClientId, each with the channel over its
 * peer connection, and the information each peer descriptor reported. A lookup with nothing stored
 * throws IllegalStateException instead of returning null.
 */
package com.jetbrains.rdserver.connections

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.impl.PeerConnection
import com.intellij.platform.split.connection.impl.transport.peer.PeerDescriptor
import java.util.concurrent.ConcurrentHashMap

/** The host's connections to its clients, and what each peer told about itself when it connected. */
class ServerConnectionManager {
  class Channel(val connection: PeerConnection)

  class Client(val clientId: ClientId, val channel: Channel)

  class PeerInfo(val anonymizedInstallId: String)

  class Clients {
    private val byId = ConcurrentHashMap<ClientId, Client>()

    fun add(client: Client) {
      // Adding a client under an id that is already present replaces the earlier entry.
      byId[client.clientId] = client
    }

    fun remove(clientId: ClientId) {
      byId.remove(clientId)
    }

    fun getClient(clientId: ClientId): Client = byId[clientId] ?: error("No connected client $clientId")
  }

  val clients = Clients()
  private val peerInfos = ConcurrentHashMap<PeerDescriptor, PeerInfo>()

  fun registerPeer(peer: PeerDescriptor, info: PeerInfo) {
    peerInfos[peer] = info
  }

  /**
   * registerPeer must have run for this descriptor before this lookup, or it throws.
   */
  fun getClientInfo(peer: PeerDescriptor): PeerInfo = peerInfos[peer] ?: error("Nothing is known of peer $peer")
}
