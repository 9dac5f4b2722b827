package com.jetbrains.thinclient.link

import java.net.URI
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LinkConnectionLoopTest {
  @Test
  fun `a link handed to the loop reaches the connection tracker, which stops at its hidden strings`() {
    val loop = LinkConnectionLoop("user")
    val error = assertThrows<ExceptionInInitializerError> {
      runBlocking { loop.run(flowOf(LinkConnectionLoop.NewConnection(URI("tcp://localhost:1")))) }
    }
    assertTrue(error.cause!!.stackTrace.any { it.className.startsWith(ConnectionTrackerCollector::class.java.name) })
  }
}
