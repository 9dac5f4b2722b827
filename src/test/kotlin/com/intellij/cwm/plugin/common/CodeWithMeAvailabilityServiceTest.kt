package com.intellij.cwm.plugin.common

import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class CodeWithMeAvailabilityServiceTest {
  @Test
  fun `availability goes through the licence check, which stops at its hidden strings`() {
    assertThrows(ExceptionInInitializerError::class.java) { CodeWithMeAvailabilityService.isAvailable() }
  }
}
