// Stand-in for the host IDE's API (the IDE is not rebuilt): the application-level session of one client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

interface ClientAppSession : ComponentManager {
  val clientId: ClientId
  val name: String
  val isLocal: Boolean
  val isController: Boolean
  val isOwner: Boolean get() = isLocal
  val isGuest: Boolean get() = !isLocal && !isController
  val isRemote: Boolean get() = !isLocal
  val projectSessions: List<ClientProjectSession> get() = ClientSessionsManager.getProjectSessions(this)
  /** The project sessions of this client; only the one of [project] when it is given. */
  fun getProjectSessions(project: Project? = null): List<ClientProjectSession> = projectSessions.filter { project == null || it.project == project }
}
