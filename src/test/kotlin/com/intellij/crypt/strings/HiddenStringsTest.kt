/*
 * Checks that the first call into each of three classes fails in its static initializer, with an
 * IllegalStateException as the wrapped cause.
 */
package com.intellij.crypt.strings

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertInstanceOf

class HiddenStringsTest {

  @Test
  fun `classes with hidden strings stop when they are loaded`() {
    // Each lambda is the first use of its class, so that class's initializer runs there.
    for (load in listOf({ ConfigStrings.lookup(1, 0L) }, { ErrorMessages.lookup(0L, 1) }, { DateHelper.createDate(0L, 2020, 1, 1) })) {
      val error = assertThrows(ExceptionInInitializerError::class.java) { load() }
      assertInstanceOf(IllegalStateException::class.java, error.cause)
    }
  }
}
