/*
 * Checks that loading either card panel class fails in its static initializer, with a
 * StringIndexOutOfBoundsException as cause.
 */
package com.intellij.ide.cards

import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CardPanelsTest {
  private fun assertStopsAtHiddenTable(className: String) {
    // Class.forName with one argument initializes the class, so the initializer runs here and its
    // error arrives wrapped in ExceptionInInitializerError.
    val error = assertThrows(ExceptionInInitializerError::class.java) { Class.forName(className) }
    assertTrue(error.cause is StringIndexOutOfBoundsException)
  }

  @Test
  fun `the card panel stops at its hidden string table`() = assertStopsAtHiddenTable("com.intellij.ide.cards.CardPanel")

  @Test
  fun `the settings panel stops at its hidden string table`() = assertStopsAtHiddenTable("com.intellij.ide.cards.SettingsPanel")
}
