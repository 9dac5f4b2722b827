/*
 * Checks that looking up the service registered for s fails inside the static initializer of
 * com.intellij.ide.M.M.PY.
 */
package com.intellij.ide.M

import com.intellij.idea.HostLauncher
import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LicenseServiceTest {

  @Test
  fun `the registered licence service is PY and stops at its hidden strings`() {
    // The service lookup needs a running application.
    HostLauncher.createApplication()
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      ApplicationManager.getApplication().getService(s::class.java)
    }
    assertTrue(error.cause!!.stackTrace.any { it.className == "com.intellij.ide.M.M.PY" && it.methodName == "<clinit>" })
  }
}
