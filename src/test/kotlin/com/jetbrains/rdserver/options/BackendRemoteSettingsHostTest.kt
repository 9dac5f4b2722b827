/*
 * Checks that binding a BackendRemoteSettingsHost for a controlling client fails in a static
 * initializer. Afterwards it terminates the lifetime that the protocol and the host share.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendRemoteSettingsHostTest {
  @Test
  fun `the settings host of a client stops at its hidden strings`() {
    val lifetime = LifetimeDefinition()
    val session = RemoteAppSessionImpl(ClientId("client"), "client", Protocol("client", lifetime), isController = true)
    assertThrows<ExceptionInInitializerError> { BackendRemoteSettingsHost(lifetime, null, session).bind() }
    // Reached only when the assertion passes.
    lifetime.terminate()
  }
}
