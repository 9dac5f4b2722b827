package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.RdCaretStateItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.requests.getEngine

/**
 * Keeps the server's [editor] in step with the editor [textControlId] of the client of [session].
 */
class BackendEditorSynchronizer(private val session: ClientAppSession, val textControlId: TextControlId, val editor: Editor) {
  /** Pushes the caret and selection of the editor into the open patch, so the client starts from them. */
  fun sendInitialCaretState() {
    session.getEngine().currentChangeScope.pushChange(RdCaretStateItem(
      textControlId,
      editor.caretModel.offset,
      editor.selectionModel.selectionStart,
      editor.selectionModel.selectionEnd,
    ))
  }
}
