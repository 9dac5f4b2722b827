// Stand-in for the host IDE's API (the IDE is not rebuilt): the session of one client in one opened project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

interface ClientProjectSession : ComponentManager {
  val project: Project
  val appSession: ClientAppSession
  val clientId: ClientId get() = appSession.clientId
  val name: String get() = appSession.name
  val isLocal: Boolean get() = appSession.isLocal
  val isController: Boolean get() = appSession.isController
  val isOwner: Boolean get() = appSession.isOwner
}
