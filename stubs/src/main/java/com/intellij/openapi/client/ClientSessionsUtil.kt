// Stand-in for the host IDE's API (the IDE is not rebuilt): session look-ups by the current client id.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.Application

/**
 * Unlike the IDE, the application argument is ignored here; every look-up goes to one process-wide
 * session registry.
 */
object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: error("No session for client ${ClientId.current}")

  @JvmStatic
  fun forEachSession(@Suppress("UNUSED_PARAMETER") application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    for (session in ClientSessionsManager.getAppSessions(kind)) {
      ClientId.withClientId(session.clientId) { action(session) }
    }
  }

  suspend fun forEachSessionSuspending(@Suppress("UNUSED_PARAMETER") application: Application, kind: ClientKind, action: suspend (ClientAppSession) -> Unit) {
    for (session in ClientSessionsManager.getAppSessions(kind)) {
      kotlinx.coroutines.withContext(session.clientId.asContextElement()) { action(session) }
    }
  }
}
