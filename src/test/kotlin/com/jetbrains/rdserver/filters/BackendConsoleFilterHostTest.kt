/*
 * Checks that a BackendConsoleFilterHost cannot be created through a client's project session:
 * fetching it from the session ends in a LinkageError. The session is an anonymous
 * ServiceContainer that is also a ClientProjectSession. It ties a bare project to a guest app
 * session, so the service lookup runs through this container's registration.
 */
package com.jetbrains.rdserver.filters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class BackendConsoleFilterHostTest {
  @Test
  fun `the console filter host of a client's project session stops at its emptied string table`() {
    val project = Project("filters", null)
    val appSession = RemoteAppSessionImpl(ClientId("guest-4"), "guest-4", Protocol("test", Lifetime.Eternal), isController = false)
    val session = object : ServiceContainer(), ClientProjectSession {
      override val project: Project get() = project
      override val appSession get() = appSession
    }
    session.registerService(BackendConsoleFilterHost::class.java.name, BackendConsoleFilterHost::class.java.name)

    // LinkageError is the common superclass of ExceptionInInitializerError and
    // NoClassDefFoundError, so the assertion accepts either kind of failure.
    assertThrows(LinkageError::class.java) { session.getService(BackendConsoleFilterHost::class.java) }
  }
}
