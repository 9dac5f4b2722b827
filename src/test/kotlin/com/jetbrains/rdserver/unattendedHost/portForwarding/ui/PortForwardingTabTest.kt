package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.idea.HostLauncher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingTabTest {
  @Test
  fun `the registered port-forwarding tab is created by the host and stops at its state's hidden string table`() {
    val application = HostLauncher.createApplication()
    val error = assertThrows<ExceptionInInitializerError> { application.getService(PortForwardingTab::class.java) }
    assertEquals(PortForwardingTabState::class.java.name, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }
}
