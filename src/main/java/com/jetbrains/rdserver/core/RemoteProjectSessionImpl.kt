package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

/** The session of a remote client in one opened project; its services live as long as the session. */
class RemoteProjectSessionImpl(
  override val project: Project,
  override val appSession: RemoteAppSessionImpl,
) : ServiceContainer(), ClientProjectSession {
  /** Creates the services registered for the session now rather than on first request. */
  fun preloadServices(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
    for (serviceInterface in serviceImplementations.keys) {
      getService(Class.forName(serviceInterface, true, javaClass.classLoader))
    }
  }

  override fun toString() = "RemoteProjectSession(${appSession.clientId}, ${project.name})"
}
