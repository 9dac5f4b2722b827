/*
 * Checks that a registered controller app session builds the port-forwarding tab service, and that
 * building it fails in the static initializer of the tab's state class.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostLauncher
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingTabTest {
  @Test
  fun `the registered port-forwarding tab is created in the controller's session and stops at its state's hidden string table`() {
    HostLauncher.createApplication()
    val session = RemoteAppSessionImpl(ClientId("controller"), "controller", Protocol("controller", Lifetime.Eternal), isController = true)
    ClientSessionsManager.registerAppSession(session)
    val error = try {
      assertThrows<ExceptionInInitializerError> { session.getService(PortForwardingTab::class.java) }
    }
    finally {
      // Unregistering in finally keeps the session out of the shared manager even when the lookup
      // or the assertion fails.
      ClientSessionsManager.unregisterAppSession(session)
    }
    // The first frame named <clinit> is a static initializer; its class must be
    // PortForwardingTabState, so the failure starts there and not in the tab itself.
    assertEquals(PortForwardingTabState::class.java.name, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }
}
