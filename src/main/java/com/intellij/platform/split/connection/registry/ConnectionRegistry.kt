package com.intellij.platform.split.connection.registry

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The frontend's connections to backends; the active one is the connection whose session began last. */
class ConnectionRegistry {
  fun activeConnection(): ActiveConnection = ActiveConnection

  /** The connection the frontend works through now. */
  object ActiveConnection {
    /** The session with the backend, or null while none is connected. */
    fun remoteSession(): ClientAppSession? = ClientSessionsManager.getAppSessions(ClientKind.REMOTE).lastOrNull()
  }

  companion object {
    @JvmStatic
    val instance: ConnectionRegistry = ConnectionRegistry()
  }
}
