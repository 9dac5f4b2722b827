// Stand-in for the host IDE's API (the IDE is not rebuilt): the registry of client sessions. The local
// client always has a session; remote sessions are added by whoever connects them. A session, when added, gets the
// descriptor's client-level services of its level for the clients of its kind.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  private val localSession: ClientAppSession by lazy { LocalAppSession().also { appSessions.add(it); registerClientServices(it, it) } }

  /** A client-level service of the descriptor: of project sessions or app sessions, for the clients of [kind]. */
  private class ClientService(val project: Boolean, val kind: ClientKind, val serviceInterface: String, val implementation: String)
  private val clientServices = CopyOnWriteArrayList<ClientService>()

  fun declareClientService(project: Boolean, kind: ClientKind, serviceInterface: String, implementation: String) {
    clientServices.add(ClientService(project, kind, serviceInterface, implementation))
  }
  fun clearDeclaredServices() = clientServices.clear()

  private fun registerClientServices(session: ComponentManager, appSession: ClientAppSession) {
    for (service in clientServices) {
      if (service.project == (session is ClientProjectSession) && service.kind.matches(appSession)) {
        (session as? ServiceContainer)?.registerService(service.serviceInterface, service.implementation)
      }
    }
  }

  private class LocalAppSession : ServiceContainer(), ClientAppSession {
    override val clientId: ClientId get() = ClientId.localId
    override val name: String get() = "local"
    override val isLocal: Boolean get() = true
    override val isController: Boolean get() = false
  }

  fun registerAppSession(session: ClientAppSession) { localSession; registerClientServices(session, session); appSessions.add(session) }
  fun unregisterAppSession(session: ClientAppSession) {
    appSessions.remove(session)
    projectSessions.removeIf { it.appSession == session }
  }
  fun registerProjectSession(session: ClientProjectSession) { registerClientServices(session, session.appSession); projectSessions.add(session) }
  fun unregisterProjectSession(session: ClientProjectSession) { projectSessions.remove(session) }

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? =
    if (clientId == ClientId.localId) localSession else appSessions.firstOrNull { it.clientId == clientId }

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> { localSession; return appSessions.filter { kind.matches(it) } }

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    projectSessions.firstOrNull { it.project == project && it.clientId == clientId }

  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    projectSessions.filter { it.project == project && kind.matches(it.appSession) }

  fun getProjectSessions(appSession: ClientAppSession): List<ClientProjectSession> =
    projectSessions.filter { it.appSession == appSession }
}
