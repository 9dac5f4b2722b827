package com.intellij.platform.split.connection.M

import com.intellij.platform.split.connection.services.coroutines.ConnectionScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.URI

/** The client side of the split connection. */
class o {
  /** The client's connection to its server: the server it connects to and whether it reconnects after a failure. */
  class f private constructor() {
    private val server = MutableStateFlow<URI?>(null)
    private val reconnecting = MutableStateFlow(false)

    /** Points the connection at the server at [uri]. */
    fun P(uri: URI) {
      server.value = uri
    }

    /** The scope the connection's background work runs in: the connection layer's scope. */
    fun P(): CoroutineScope = ConnectionScope.getScope().getCoroutineScope()

    /** Turns reconnecting after a failure on or off. */
    fun P(enabled: Boolean) = M(enabled)

    /** Turns reconnecting after a failure on or off. */
    fun M(enabled: Boolean) {
      reconnecting.value = enabled
    }

    companion object {
      private val instance = f()

      /** The client's one connection. */
      fun P(): f = instance
    }
  }
}
