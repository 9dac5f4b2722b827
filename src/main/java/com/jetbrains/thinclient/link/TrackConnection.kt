package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection2.ThinClientConnector
import kotlinx.coroutines.flow.StateFlow

/** Keeps [connector] connected, as [loop]'s user, to the link [flow] holds until cancelled. */
suspend fun trackConnection(loop: LinkConnectionLoop, flow: StateFlow<ConnectionInfo>, connector: ThinClientConnector): Nothing =
  connector.connectWithUser(flow, loop.userName)
