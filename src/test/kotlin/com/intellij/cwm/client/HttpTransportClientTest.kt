/*
 * Checks that building a guest session API over an HTTP transport client fails while the client's
 * class is being initialized.
 */
package com.intellij.cwm.client

import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HttpTransportClientTest {
  @Test
  fun `a lobby session's reporter is made over the HTTP client, which stops at its hidden strings`() {
    val settings = object : SessionSettings {
      // Port 1 on loopback; the test expects the failure before any request is made.
      override fun serverUrl() = "http://127.0.0.1:1/"
      override fun sessionId() = "session"
      override fun sessionToken() = "token"
    }
    val stop = assertThrows(ExceptionInInitializerError::class.java) { TransportGuestSessionApi(HttpTransportClient(settings)) }
    // The static initializer shows as a <clinit> frame; startsWith also matches nested classes
    // whose names add a $ suffix.
    assertTrue(stop.cause!!.stackTrace.any { it.className.startsWith("com.intellij.cwm.client.HttpTransportClient") && it.methodName == "<clinit>" })
  }
}
