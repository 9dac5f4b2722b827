package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when the frontend's session with a backend is initialized; works with it while [Lifetime] lives. */
interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession)

  companion object {
    val EP_NAME: ExtensionPointName<ClientSessionListener> = ExtensionPointName("com.jetbrains.rdclient.clientSessionListener")
  }
}
