// Stand-in for the host IDE's API (the IDE is not rebuilt): the application-level session of one client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

interface ClientAppSession : ComponentManager {
  val clientId: ClientId
  val name: String
  val isLocal: Boolean
  val isController: Boolean
  val isOwner: Boolean get() = isLocal
  val isGuest: Boolean get() = !isLocal && !isController
  fun getProjectSessions(): List<ClientProjectSession> = ClientSessionsManager.getProjectSessions(this)
}
