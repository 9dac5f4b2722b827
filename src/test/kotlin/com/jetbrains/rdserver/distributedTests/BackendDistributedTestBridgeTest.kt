package com.jetbrains.rdserver.distributedTests

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostLauncher
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.remoteDev.tests.DistributedTestBridge
import com.intellij.util.application
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.distributedTestModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendDistributedTestBridgeTest {
  @Test
  fun `the bridge syncs the protocol of each remote session, and skips while the marker is unset`() {
    HostLauncher.createApplication()
    val protocol = Protocol("client", Lifetime.Eternal)
    val session = RemoteAppSessionImpl(ClientId("client"), "client", protocol, isController = true)
    session.registerService(BackendDistributedTestHost::class.java.name, BackendDistributedTestHost::class.java.name)
    ClientSessionsManager.registerAppSession(session)
    var syncs = 0
    protocol.distributedTestModel.syncProtocolEvents.set { _, _ -> syncs++; RdTask.fromResult(Unit) }
    val bridge = application.getService(DistributedTestBridge::class.java)!!
    val saved = ActionTimestamp.key
    try {
      ActionTimestamp.key = null
      runBlocking { bridge.syncProtocolEvents() }
      assertEquals(0, syncs)

      ActionTimestamp.key = ""
      runBlocking { bridge.syncProtocolEvents() }
      assertEquals(1, syncs)
    }
    finally {
      ActionTimestamp.key = saved
      ClientSessionsManager.unregisterAppSession(session)
    }
  }
}
