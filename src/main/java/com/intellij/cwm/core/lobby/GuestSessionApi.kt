package com.intellij.cwm.core.lobby

/** What the host reports to the lobby server about the guests of a session. */
interface GuestSessionApi {
  fun reportConnected(transportKind: String, clientAnonymizedInstallId: String, connectedClientMoniker: String?,
                      connectedUserSubject: String?)

  fun reportDisconnected(transportKind: String, clientConnectionDurationInMillis: Long, disconnectReason: String,
                         clientAnonymizedInstallId: String, disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
}
