package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.result.Unreachable
import com.jetbrains.thinclient.connection.state.ConnectionStates
import com.jetbrains.thinclient.connection2.ThinClientConnector
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The client's entry to a host: checks that the host of a link answers and hands out its connector. */
object ModelEntry {
  private const val TIMEOUT_MS = 5000

  /** [Unreachable] when nothing answers at the link's address (the error is kept in the connection's state), else the link's connector. */
  suspend fun connect(arguments: ConnectionFlowArguments): Any = withContext(Dispatchers.IO) {
    val uri = arguments.uri
    try {
      Socket().use { it.connect(InetSocketAddress(uri.host, uri.port), TIMEOUT_MS) }
      ThinClientConnector(arguments.userName, uri)
    }
    catch (e: IOException) {
      ConnectionStates.instance.connection().end(e.message)
      Unreachable()
    }
  }
}
