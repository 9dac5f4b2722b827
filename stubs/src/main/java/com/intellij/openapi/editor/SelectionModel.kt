// Stand-in for the host IDE's API (the IDE is not rebuilt): the selected range of an editor.
package com.intellij.openapi.editor

interface SelectionModel {
  val selectionStart: Int
  val selectionEnd: Int
  fun setSelection(startOffset: Int, endOffset: Int)
}
