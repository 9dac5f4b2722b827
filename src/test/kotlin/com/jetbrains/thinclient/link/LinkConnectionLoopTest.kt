/*
 * Runs the launcher in thinClient mode with a tcp link and checks that LinkConnectionLoop is on
 * the error's stack and that ConnectionTrackerCollector, or a class nested in it, is on the
 * cause's stack.
 */
package com.jetbrains.thinclient.link

import com.intellij.idea.HostLauncher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LinkConnectionLoopTest {
  @Test
  fun `the thin-client starter hands its link to the loop, whose connection tracker stops at its hidden strings`() {
    val error = assertThrows<ExceptionInInitializerError> { HostLauncher.run(listOf("thinClient", "tcp://localhost:1#jt=test")) }
    assertTrue(error.stackTrace.any { it.className == LinkConnectionLoop::class.java.name })
    assertTrue(error.cause!!.stackTrace.any { it.className.startsWith(ConnectionTrackerCollector::class.java.name) })
  }
}
