/*
 * Checks that asking whether the feature is available reaches the licence checker, whose class
 * fails to initialize.
 */
package com.intellij.cwm.plugin.common

import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CodeWithMeAvailabilityServiceTest {
  @Test
  fun `availability goes through the licence check, which stops at its hidden strings`() {
    val stop = assertThrows(ExceptionInInitializerError::class.java) { CodeWithMeAvailabilityService.isAvailable() }
    // The <clinit> frame of LicenseChecker in the cause shows that the failure came from that
    // class's initializer.
    assertTrue(stop.cause!!.stackTrace.any { it.className == "com.intellij.cwm.licensing.LicenseChecker" && it.methodName == "<clinit>" })
  }
}
