package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.impl.transport.peer.PeerDescriptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A connection to one peer: who the peer is, once known, and whether the connection is up. */
open class PeerConnection(val peer: PeerDescriptor?) {
  private val mutableState = MutableStateFlow<PeerConnectionState>(ConnectedState)
  val state: StateFlow<PeerConnectionState> get() = mutableState

  fun disconnected() {
    mutableState.value = PeerConnectionState.Disconnected
  }
}
