/*
 * Runs the launcher with each remote-dev starter command and checks in which class's static
 * initializer each one fails. It also checks that the remoteDevHost command is served by
 * UnattendedHostUniversalStarter. A separate test starts unattended mode on the IPv6 loopback with
 * port 0, then checks that the direct link names the host in brackets and carries the bound port.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.HostLauncher
import com.jetbrains.rdserver.ports.IntPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.URI
import java.nio.file.Path

class UnattendedHostStartTest {
  @Test
  fun `the registered starter runs from the launcher and stops at the hidden string table`(@TempDir project: Path) {
    val error = assertThrows<ExceptionInInitializerError> {
      HostLauncher.run(listOf("remoteDevHost", project.toString()))
    }
    assertTrue(HostLauncher.findStarter("remoteDevHost") is UnattendedHostUniversalStarter)
    assertEquals(UnattendedStarterUtil::class.java.name, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }

  @Test
  fun `the starter without lobby runs from the launcher and stops at the hidden string table`(@TempDir project: Path) {
    val error = assertThrows<ExceptionInInitializerError> {
      HostLauncher.run(listOf("remoteDevHostNoLobby", project.toString()))
    }
    assertEquals(UnattendedHostStarter::class.java.name, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }

  @Test
  fun `the show-dialog starter hands the requested dialog on and stops at the hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> {
      HostLauncher.run(listOf("remoteDevShowDialog", "settings"))
    }
    // The error must pass through ShowDialogStarter on its way out, while the failing initializer
    // belongs to ShowDialogStarterProcessExternalCommandLine2.
    assertTrue(error.stackTrace.any { it.className == ShowDialogStarter::class.java.name })
    assertEquals(ShowDialogStarterProcessExternalCommandLine2::class.java.name,
                 error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }

  @Test
  fun `the direct link of a host listening on an IPv6 address names it in brackets`() {
    val manager = UnattendedModeManagerImpl()
    // Port 0 lets the system pick a free port. The bound port is read back as the second element
    // of the returned address.
    val port = manager.initUnattendedMode(InetAddress.getByName("::1"), IntPort(0)).address.second
    val link = URI(manager.remoteDevDirectLink()!!)
    // URI.getHost keeps the brackets of an IPv6 literal, and the link writes ::1 out in full.
    assertEquals("[0:0:0:0:0:0:0:1]", link.host)
    assertEquals(port, link.port)
  }
}
