/*
 * Admits clients to the host and starts their sessions. accept keys an IncomingConnection by
 * client id, so every wire one client opens shares one decision. When the answer is ACCEPTED, only
 * the wire that wins the putIfAbsent on sessionLifetimes starts a session under a nested lifetime,
 * which disposes the connection on termination. onTerminated clears both maps and ends the
 * session. startSession registers the app session, binds its hosts, and starts a project session
 * and settings host for each currently open project. handleConnection starts a session directly,
 * without the confirmation step.
 */
package com.jetbrains.rdserver.connections

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.X
import com.intellij.platform.split.connection.P.o
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.diagnostics.BackendDiagnosticsHost
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutor
import com.jetbrains.rdserver.session.ClientInfo
import com.jetbrains.rdserver.session.ConnectionHandler
import com.jetbrains.rdserver.session.IncomingConnectionHandler
import com.jetbrains.rdserver.session.ProjectSessionStarter
import kotlinx.coroutines.launch
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * Accepts the clients that connect to the host: decides on each client once, over all the wires it opens, and
 * starts the client's session, with one project session and settings host per open project, over the wire it accepted.
 */
class IncomingConnectionManager : IncomingConnectionHandler, ConnectionHandler, RemoteClientSessionListener {
  private val connections = ConcurrentHashMap<String, IncomingConnection>()
  private val sessionLifetimes = ConcurrentHashMap<IncomingConnection, LifetimeDefinition>()

  /** Handles [wire], opened by the client [info]; completes with the host's answer. */
  fun accept(wire: X, info: ClientInfo): CompletableFuture<o> {
    // computeIfAbsent makes every wire with the same client id use the same connection object,
    // even when they arrive at the same time.
    val connection = connections.computeIfAbsent(info.getClientId()) { IncomingConnection(this, info, false) }
    return connection.handleConnection(wire, info).thenApply { answer ->
      val lifetime = if (answer == o.ACCEPTED) Lifetime.Eternal.createNested() else null
      // putIfAbsent allows one session per connection. If an accepted wire arrives while a
      // lifetime is already stored, its new lifetime is terminated in the else branch and no
      // second session starts. The answer is still returned to that wire.
      if (lifetime != null && sessionLifetimes.putIfAbsent(connection, lifetime) == null) {
        wire.P().set(H.m)
        // Ending the session lifetime also disposes the connection.
        lifetime.onTermination { connection.dispose() }
        startSession(lifetime, info.getClientName(), info.getClientId())
      } else {
        lifetime?.terminate()
      }
      answer
    }
  }

  override fun askForConfirmationIfNeeded(clientName: String, info: ClientInfo, wire: X, stateFuture: CompletableFuture<ConnectionState>) {
    // When this chained lookup returns true, the client is admitted without asking. A null
    // anywhere in the chain is not true, so it leads to the dialog.
    if (wire.P().P()?.P() == true) {
      stateFuture.complete(ConnectionState.ACCEPTED)
      return
    }
    // Shows a modal yes/no dialog. Any result other than Yes, including closing the dialog,
    // declines the client.
    val answer = Messages.showYesNoDialog(null, "$clientName asks to join this host. Let them in?", "Incoming Connection")
    stateFuture.complete(if (answer == Messages.YES) ConnectionState.ACCEPTED else ConnectionState.DECLINED)
  }

  override fun onTerminated(connection: IncomingConnection) {
    // Removing only when the stored value is this connection leaves a newer connection for the
    // same client id in place.
    connections.remove(connection.getClientId(), connection)
    // Terminating the stored lifetime ends the session, and its termination handler also disposes
    // the connection.
    sessionLifetimes.remove(connection)?.terminate()
  }

  override fun handleConnection(lifetime: Lifetime, connection: X, scheduler: IScheduler, tracingEnabled: Boolean) {
    connection.P().set(H.m)
    // The connection's string form is used as both the client name and the client id.
    startSession(lifetime.createNested(), connection.toString(), connection.toString())
  }

  override fun projectSessionAttached(projectSession: RemoteProjectSessionImpl, lifetime: Lifetime) {
    LOG.info("Project session attached: $projectSession")
  }

  override fun projectOpened(projectSession: RemoteProjectSessionImpl, solution: Solution) {
    LOG.info("Project ${solution.name} is open for ${projectSession.appSession.name}")
  }

  /** Starts the session of the client [clientName] for [lifetime] and a project session in each open project. */
  private fun startSession(lifetime: LifetimeDefinition, clientName: String, clientId: String): RemoteAppSessionImpl {
    // The session becomes the controller only when no controller app session is registered yet.
    val isController = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).isEmpty()
    val session = RemoteAppSessionImpl(ClientId(clientId), clientName, Protocol(clientName, lifetime), isController)
    ClientSessionsManager.registerAppSession(session)
    // Unregistering on termination keeps the sessions manager from listing a session whose
    // lifetime has ended.
    lifetime.onTermination { ClientSessionsManager.unregisterAppSession(session) }
    BackendDiagnosticsHost.getInstance(session)
    BackendAsyncRequestExecutor.getInstance(session).bindWithModel(lifetime)
    session.service<BackendAsyncActionHost>().bindWithModel()

    val clientManager = PerClientProtocolExtListenerManager(session.protocol)
    // Only the projects open at this moment get a project session.
    for (project in ProjectManager.getInstance().openProjects) {
      val projectSession = RemoteProjectSessionImpl(project, session)
      val solution = Solution(project.getOrCreateRdProjectId(), project.name)
      // Each project gets a nested lifetime, so its starter scope and settings host end no later
      // than the session.
      val projectLifetime = lifetime.createNested()
      val starter = ProjectSessionStarter(session, clientManager, projectSession, solution, this, projectLifetime)
      // The starter runs as a coroutine in the session lifetime's scope, so startSession returns
      // before the project sessions have started.
      lifetime.coroutineScope.launch { starter.start(this) }
      BackendRemoteSettingsHost(projectLifetime, project, session).bind()
    }
    // A settings host with no project is also bound, for the whole session lifetime.
    BackendRemoteSettingsHost(lifetime, null, session).bind()
    return session
  }

  companion object {
    private val LOG = logger<IncomingConnectionManager>()
  }
}
