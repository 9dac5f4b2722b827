/*
 * Checks the latency tracker's states: NotInitialized before any report, Connected with the value
 * for a ping of 42, and NoConnectionToHost for -1.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.idea.HostLauncher
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NetworkLatencyTrackerTest {
  @Test
  fun `a reported ping is recorded and a negative one means the host is lost`() {
    HostLauncher.createApplication()
    val lifetime = LifetimeDefinition()
    try {
      val tracker = NetworkLatencyTracker(lifetime)
      assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
      tracker.reportNetworkLatency(42)
      assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
      tracker.reportNetworkLatency(-1)
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    }
    finally {
      // Ends the lifetime the tracker was built with, even when an assertion fails.
      lifetime.terminate()
    }
  }
}
