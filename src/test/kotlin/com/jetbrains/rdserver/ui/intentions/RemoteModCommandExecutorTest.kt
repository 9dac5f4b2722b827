/*
 * Checks that, once the launcher has built the application, ModCommandExecutor.getInstance
 * resolves to RemoteModCommandExecutor. This shows in that class's static initializer being the
 * one that fails during lookup.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.idea.HostLauncher
import com.intellij.modcommand.ModCommandExecutor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RemoteModCommandExecutorTest {
  @Test
  fun `the registered mod-command executor is the remote one and stops at the hidden string table`() {
    HostLauncher.createApplication()
    val error = assertThrows<ExceptionInInitializerError> { ModCommandExecutor.getInstance() }
    assertEquals(RemoteModCommandExecutor::class.java.name, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }
}
