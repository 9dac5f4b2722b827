/*
 * Checks that loading RemoteProxy fails in its static initializer, with a
 * StringIndexOutOfBoundsException as cause.
 */
package com.intellij.ide.remote

import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RemoteProxyTest {
  @Test
  fun `the wrapping presentation stops at its hidden string table`() {
    val error = assertThrows(ExceptionInInitializerError::class.java) { Class.forName("com.intellij.ide.remote.RemoteProxy") }
    assertTrue(error.cause is StringIndexOutOfBoundsException)
  }
}
