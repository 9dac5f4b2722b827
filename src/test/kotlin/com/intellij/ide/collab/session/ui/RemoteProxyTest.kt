/*
 * Checks that constructing a session action and creating a remote proxy for a connection both fail
 * with an IllegalStateException whose message names the hidden string table. Both tests share one
 * connection description and an empty access level.
 */
package com.intellij.ide.collab.session.ui

import com.intellij.ide.codewithme.dialog.AccessLevel
import com.intellij.ide.collab.ActionContext
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo
import java.net.URI
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RemoteProxyTest {
  private val connection = ConnectionInfo(
    name = "session",
    serverUri = URI("tcp://localhost:5990"),
    relayUri = URI("tcp://localhost:5991"),
    capabilities = emptySet(),
    features = emptyList(),
  )
  /**
   * AccessLevel has no abstract members here, so an empty object satisfies it.
   */
  private val access = object : AccessLevel {}

  @Test
  fun `a session action binds its properties through the hidden tables and stops there`() {
    // The error is expected unwrapped, so it must come from a call and not from a static
    // initializer, which would wrap it in ExceptionInInitializerError.
    val error = assertThrows(IllegalStateException::class.java) {
      object : BaseAction(0x1234L, object : ActionContext() {}, connection, access, null, null) {}
    }
    assertTrue(error.message!!.contains("hidden string table"))
  }

  @Test
  fun `the licence entry of a connection is looked up through the hidden tables`() {
    val error = assertThrows(IllegalStateException::class.java) {
      // The same message check as above applies, this time reached through the factory rather than
      // a constructor.
      RemoteProxy.create(0, 0L, connection, access)
    }
    assertTrue(error.message!!.contains("hidden string table"))
  }
}
