package com.intellij.platform.split.connection.impl.transport.peer

import com.intellij.platform.split.connection.TransportType

/** A peer as the transport sees it. */
data class PeerDescriptor(val transportType: TransportType, val address: String)
