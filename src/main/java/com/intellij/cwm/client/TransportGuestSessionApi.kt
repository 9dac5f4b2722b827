/*
 * Adapts GuestSessionApi to TransportClient. Each report wraps its transport kind string in a
 * Transport and forwards the other arguments unchanged and in the same order.
 */
package com.intellij.cwm.client

import com.intellij.cwm.core.lobby.GuestSessionApi
import com.jetbrains.codeWithMe.model.Transport

/** Reports guests to the lobby server through [client]. */
internal class TransportGuestSessionApi(private val client: TransportClient) : GuestSessionApi {
  /**
   * The anonymized install id is passed as the connection client id.
   */
  override fun reportConnected(transportKind: String, clientAnonymizedInstallId: String, connectedClientMoniker: String?,
                               connectedUserSubject: String?) =
    client.connect(Transport(transportKind), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)

  /**
   * The duration in milliseconds becomes the connection time argument, with no check on its value.
   */
  override fun reportDisconnected(transportKind: String, clientConnectionDurationInMillis: Long, disconnectReason: String,
                                  clientAnonymizedInstallId: String, disconnectedClientMoniker: String?,
                                  disconnectedUserSubject: String?) =
    client.disconnect(Transport(transportKind), clientConnectionDurationInMillis, disconnectReason, clientAnonymizedInstallId,
                      disconnectedClientMoniker, disconnectedUserSubject)
}
