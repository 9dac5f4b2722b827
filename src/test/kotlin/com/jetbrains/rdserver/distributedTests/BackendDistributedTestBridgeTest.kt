/*
 * Starts two remote sessions through IncomingConnectionManager and replaces each session's sync
 * handler with a counter. It then checks that the distributed test bridge triggers the sync once
 * per remote session.
 */
package com.jetbrains.rdserver.distributedTests

import com.intellij.idea.HostLauncher
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.platform.split.connection.P.L
import com.intellij.platform.split.connection.P.X
import com.intellij.remoteDev.tests.DistributedTestBridge
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.distributedTestModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connections.IncomingConnectionManager
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendDistributedTestBridgeTest {
  @Test
  fun `the bridge syncs the protocol of each remote session`() {
    val application = HostLauncher.createApplication()
    val lifetime = LifetimeDefinition()
    // Each session stays registered despite the error, which the loop below relies on.
    for (wire in listOf("client-1", "client-2")) { // each start stops at the remote settings host's hidden strings
      assertThrows<LinkageError> { IncomingConnectionManager().handleConnection(lifetime, X(wire, L(true)), createBackgroundScheduler(lifetime, wire), false) }
    }
    var syncs = 0
    for (session in ClientSessionsManager.getAppSessions(ClientKind.REMOTE)) {
      // The handler counts each call and answers at once with a finished task, so no client needs
      // to reply.
      session.protocol.distributedTestModel.syncProtocolEvents.set { _, _ -> syncs++; RdTask.fromResult(Unit) }
    }
    runBlocking { application.getService(DistributedTestBridge::class.java)!!.syncProtocolEvents() }
    // Two wires give two sessions, so a bridge that syncs every remote session counts 2.
    assertEquals(2, syncs)
    lifetime.terminate()
  }
}
