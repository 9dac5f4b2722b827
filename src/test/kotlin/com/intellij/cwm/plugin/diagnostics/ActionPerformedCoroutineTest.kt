/*
 * Checks that running the report-issue coroutine fails once it reaches the logs collection code,
 * whose file-level class cannot initialize.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.idea.HostLauncher
import com.intellij.openapi.project.Project
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ActionPerformedCoroutineTest {
  @Test
  fun `reporting an issue collects the logs first and stops at the hidden strings of the logs collection`() {
    // Creates the application first so that the coroutine runs with one in place.
    HostLauncher.createApplication()
    val project = Project("report", null)
    val stop = assertThrows(ExceptionInInitializerError::class.java) {
      runBlocking { ActionPerformedCoroutine(project).invokeSuspend(this) }
    }
    // BackendDiagnosticsUtilKt is the class that holds that file's top-level functions, and its
    // <clinit> frame marks where the failure arose.
    assertTrue(stop.cause!!.stackTrace.any { it.className == "com.jetbrains.rdserver.diagnostics.BackendDiagnosticsUtilKt" && it.methodName == "<clinit>" })
  }
}
