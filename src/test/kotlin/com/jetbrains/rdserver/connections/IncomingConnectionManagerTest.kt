package com.jetbrains.rdserver.connections

import com.intellij.platform.split.connection.P.L
import com.intellij.platform.split.connection.P.X
import com.jetbrains.rdserver.session.ClientInfo
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class IncomingConnectionManagerTest {
  @Test
  fun `accepting a client's wire stops at the hidden strings of IncomingConnection`() {
    val manager = IncomingConnectionManager()
    assertThrows<ExceptionInInitializerError> {
      manager.accept(X("wire", L(true)), ClientInfo("client", "client-1"))
    }
  }
}
