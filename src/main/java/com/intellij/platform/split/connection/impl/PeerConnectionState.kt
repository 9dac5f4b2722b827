package com.intellij.platform.split.connection.impl

/** Whether a peer connection is up. */
sealed interface PeerConnectionState {
  object Disconnected : PeerConnectionState
}
