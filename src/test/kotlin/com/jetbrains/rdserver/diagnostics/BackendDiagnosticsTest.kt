/*
 * Checks that collecting the host's logs, with no project and without client logs, fails while
 * BackendDiagnosticsUtil initializes.
 */
package com.jetbrains.rdserver.diagnostics

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendDiagnosticsTest {
  @Test
  fun `archiving the host's logs stops at the hidden strings of BackendDiagnosticsUtil`() {
    assertThrows<ExceptionInInitializerError> {
      runBlocking { collectLogsBackend(null, collectClientLogs = false) }
    }
  }
}
