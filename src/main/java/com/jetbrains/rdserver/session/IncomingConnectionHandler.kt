package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.P.X
import com.jetbrains.rdserver.connections.ConnectionState
import com.jetbrains.rdserver.connections.IncomingConnection
import java.util.concurrent.CompletableFuture

/** Decides on the clients that ask to connect and learns when their connections end. */
interface IncomingConnectionHandler {
  /** Completes [stateFuture] with the decision on the client [clientName] that opened [wire]. */
  fun askForConfirmationIfNeeded(clientName: String, info: ClientInfo, wire: X, stateFuture: CompletableFuture<ConnectionState>)

  fun onTerminated(connection: IncomingConnection)
}
