package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.connection.ClientSessionListener

/** The frontend's session with its backend: the client session that holds the protocol both sides share. */
class FrontendAppSession(override val clientId: ClientId, override val name: String, val protocol: IProtocol) : ServiceContainer(), ClientAppSession {
  override val isLocal: Boolean get() = false
  override val isController: Boolean get() = FrontendProcessInfo.isController()

  /** Registers the session for [lifetime] and tells the session listeners that it is initialized. */
  fun initialize(lifetime: Lifetime) {
    ClientSessionsManager.registerAppSession(this)
    lifetime.onTermination {
      ClientSessionsManager.unregisterAppSession(this)
      dispose()
    }
    for (listener in ClientSessionListener.EP_NAME.extensionList) {
      listener.appSessionInitialized(lifetime, this)
    }
  }
}
