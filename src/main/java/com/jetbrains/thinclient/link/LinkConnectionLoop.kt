package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Connects the client, as [userName], to the links it is given, one connection at a time, until terminated. */
class LinkConnectionLoop(val userName: String) {
  private var scope: CoroutineScope? = null

  /** A running connection: the link it follows and its job. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  /** Connect to [url], or move the running connection to it. */
  class NewConnection(val url: URI) : LinkCommand

  /** Stop the running connection. */
  object Disconnect : LinkCommand

  /** Carries out [commands] until they end or the loop is terminated. */
  suspend fun run(commands: Flow<LinkCommand>) {
    coroutineScope {
      scope = this
      commands.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this))
    }
  }

  /** Stops the loop and its connection. */
  fun terminate() {
    scope?.cancel()
  }

  companion object {
    val logger = logger<LinkConnectionLoop>()
  }
}
