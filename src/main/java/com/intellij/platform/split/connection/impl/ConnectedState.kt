package com.intellij.platform.split.connection.impl

/** The peer connection is up. */
object ConnectedState : PeerConnectionState
