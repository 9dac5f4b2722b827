/*
 * Walks a sorted snapshot of highlighters, ordered by start offset with ties broken by end offset.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter

/**
 * Iterates range highlighters by start offset, with the text attributes keys stored on each.
 */
class RangeHighlighterIterator(highlighters: Collection<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
  /**
   * For example, ranges [5,9), [2,7) and [2,4) are visited as [2,4), [2,7), [5,9). sortedWith
   * builds a new list, so later changes to the passed collection do not affect the walk.
   */
  private val sorted = highlighters.sortedWith(compareBy({ it.startOffset }, { it.endOffset }))
  private var index = 0

  /**
   * Reading current, start, end or the keys while atEnd() is true throws
   * IndexOutOfBoundsException.
   */
  override val current: RangeHighlighter get() = sorted[index]
  override val start: Int get() = current.startOffset
  override val end: Int get() = current.endOffset
  override val textAttributesKeys: Array<TextAttributesKey>? get() = current.textAttributesKeys
  override fun atEnd(): Boolean = index >= sorted.size
  override fun advance() { index++ }
  /**
   * Moving the index to the end makes atEnd() true from then on.
   */
  override fun dispose() { index = sorted.size }
}
