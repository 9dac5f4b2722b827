/*
 * Compares two highlighter sequences in one merged pass and returns the entries of each that have
 * no identical partner on the other side. Both iterators advance together, ordered by start
 * offset; a pair with equal range and keys is dropped.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

var RangeHighlighter.textAttributesKeys by userData<Array<TextAttributesKey>?>()

/**
 * Collects the elements of both iterators that differ; elements with the same range
 * and text attributes keys on both sides are skipped.
 */
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
  val oldResult = ArrayList<TOld>()
  val newResult = ArrayList<TNew>()

  while (!old.atEnd() || !iterator.atEnd()) {
    // An old entry starting before the current new one, for example at 5 against 10, has no
    // partner and is reported.
    while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
      oldResult.add(old.current)
      old.advance()
    }

    // A new entry ending before the old one, for example [0,10] against [0,20], is reported.
    while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
      newResult.add(iterator.current)
      iterator.advance()
    }

    if (old.atEnd() || iterator.atEnd()) continue

    // Arrays.equals treats two null key arrays as equal.
    if (old.start == iterator.start && old.end == iterator.end &&
        Arrays.equals(old.textAttributesKeys, iterator.textAttributesKeys)) {
      iterator.advance()
      old.advance()
    }
    else {
      oldResult.add(old.current)
      newResult.add(iterator.current)
      iterator.advance()
      old.advance()
    }
  }

  assert (old.atEnd() && iterator.atEnd())
  return Pair(oldResult, newResult)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
  val result = ArrayList<T>()
  try {
    while (!this.atEnd()) {
      result += this.current
      this.advance()
    }
  }
  finally {
    // Disposal runs even if advance throws.
    this.dispose()
  }
  return result
}
