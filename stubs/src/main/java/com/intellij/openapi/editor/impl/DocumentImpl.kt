// Stand-in for the host IDE's API (the IDE is not rebuilt): a document over a text; lines end at '\n'.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

open class DocumentImpl(text: CharSequence, @Suppress("UNUSED_PARAMETER") acceptSlashR: Boolean = false) : Document {
  override var text: String = text.toString()
    set(value) {
      check(!isReadOnly) { "The document is read-only" }
      field = value
    }

  var isReadOnly: Boolean = false
    private set

  fun setReadOnly(readOnly: Boolean) {
    isReadOnly = readOnly
  }

  private val lineStarts: List<Int>
    get() = listOf(0) + text.indices.filter { text[it] == '\n' }.map { it + 1 }

  override val lineCount: Int get() = lineStarts.size

  override fun getLineStartOffset(line: Int): Int = lineStarts[line]

  override fun getLineEndOffset(line: Int): Int = lineStarts.getOrNull(line + 1)?.minus(1) ?: text.length
}
