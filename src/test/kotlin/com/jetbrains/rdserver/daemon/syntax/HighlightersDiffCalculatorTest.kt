/*
 * Checks calculateDiff on two lists of range highlighters. Pairs with the same range and attribute
 * keys are kept, and the rest of each side is returned, the old ones as removed and the new ones
 * as added.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.UserDataHolderBase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  /**
   * A minimal RangeHighlighter with only a range and one attribute key; toString shows the range
   * in failure messages.
   */
  private class Highlighter(override val startOffset: Int, override val endOffset: Int, key: String) : UserDataHolderBase(), RangeHighlighter {
    init {
      textAttributesKeys = arrayOf(TextAttributesKey.createTextAttributesKey(key))
    }

    override fun toString() = "$startOffset-$endOffset"
  }

  @Test
  fun `diff keeps highlighters with equal range and keys and reports the rest of both sides`() {
    val same = Highlighter(0, 5, "KEYWORD")
    val oldChanged = Highlighter(6, 10, "STRING")
    val oldOnly = Highlighter(12, 15, "NUMBER")
    val newChanged = Highlighter(6, 10, "COMMENT")
    val newOnly = Highlighter(16, 20, "NUMBER")

    // The old list is given out of offset order, yet removed is expected as 6-10 then 12-15. The
    // new KEYWORD highlighter is a separate object from same, so matching goes by range and key,
    // not identity.
    val (removed, added) = calculateDiff(
      RangeHighlighterIterator(listOf(oldOnly, oldChanged, same)),
      RangeHighlighterIterator(listOf(Highlighter(0, 5, "KEYWORD"), newChanged, newOnly)))

    assertEquals(listOf(oldChanged, oldOnly), removed)
    assertEquals(listOf(newChanged, newOnly), added)
  }
}
