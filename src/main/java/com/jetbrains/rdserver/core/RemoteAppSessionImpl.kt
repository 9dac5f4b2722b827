package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ServiceContainer
import com.jetbrains.rd.framework.IProtocol

/** The session of a client connected over [protocol]; its services live as long as the session. */
open class RemoteAppSessionImpl(
  override val clientId: ClientId,
  override val name: String,
  val protocol: IProtocol,
  override val isController: Boolean,
) : ServiceContainer(), ClientAppSession {
  override val isLocal: Boolean get() = false
  override val isOwner: Boolean get() = false

  override fun toString() = "RemoteAppSession($clientId, $name)"
}
