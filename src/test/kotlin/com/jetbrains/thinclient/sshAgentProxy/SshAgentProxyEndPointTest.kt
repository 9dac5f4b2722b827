package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.idea.HostLauncher
import com.jetbrains.rdclient.connection.ClientSessionListener
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SshAgentProxyEndPointTest {
  @Test
  fun `the session listener that answers the host's agent requests is registered and stops at its hidden strings`() {
    HostLauncher.createApplication()
    val error = assertThrows<LinkageError> { ClientSessionListener.EP_NAME.extensionList }
    // the first load fails in the class's initializer; a later one says that the class could not be initialized
    val endPoint = SshAgentProxyEndPoint::class.java.name
    assertTrue(error.message.orEmpty().contains(endPoint) || error.cause?.stackTrace.orEmpty().any { it.className.startsWith(endPoint) })
  }
}
