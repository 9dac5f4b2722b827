// Stand-in for the host IDE's API (the IDE is not rebuilt): an editor over a text, with one caret and one selection. Lines are
// laid out in a fixed grid, without folding or soft wraps, so visual and logical positions are the same.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.SelectionModel
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JScrollPane

open class EditorImpl(var text: String = "", val editorKind: EditorKind = EditorKind.MAIN_EDITOR) : UserDataHolderBase(), Editor {
  override var isDisposed: Boolean = false
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  override val component: JComponent get() = scrollPane

  override val document: Document = object : DocumentImpl(text) {
    override var text: String
      get() = this@EditorImpl.text
      set(value) { this@EditorImpl.text = value }
  }

  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }

  override val caretModel: CaretModel = object : CaretModel {
    override var offset: Int = 0
    override fun moveToOffset(offset: Int) { this.offset = offset.coerceIn(0, text.length) }
  }

  override val selectionModel: SelectionModel = object : SelectionModel {
    override var selectionStart: Int = 0
    override var selectionEnd: Int = 0
    override fun setSelection(startOffset: Int, endOffset: Int) {
      selectionStart = minOf(startOffset, endOffset).coerceIn(0, text.length)
      selectionEnd = maxOf(startOffset, endOffset).coerceIn(0, text.length)
    }
  }

  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition =
    LogicalPosition(position.line, position.column, position.leansRight)

  fun xyToLogicalPosition(point: Point): LogicalPosition =
    LogicalPosition(maxOf(point.y, 0) / LINE_HEIGHT, maxOf(point.x, 0) / COLUMN_WIDTH)

  companion object {
    const val LINE_HEIGHT = 16
    const val COLUMN_WIDTH = 8
  }
}
