/*
 * Checks, through assertLogsHiddenClass, that loading the client session listener extensions
 * reaches SshAgentProxyEndPoint.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.idea.HostLauncher
import com.intellij.idea.assertLogsHiddenClass
import com.jetbrains.rdclient.connection.ClientSessionListener
import org.junit.jupiter.api.Test

class SshAgentProxyEndPointTest {
  @Test
  fun `the session listener that answers the host's agent requests is registered and stops at its hidden strings`() {
    HostLauncher.createApplication()
    assertLogsHiddenClass(SshAgentProxyEndPoint::class.java.name) { ClientSessionListener.EP_NAME.extensionList }
  }
}
