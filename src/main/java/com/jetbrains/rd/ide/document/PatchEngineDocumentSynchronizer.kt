package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentTextItem
import com.jetbrains.rd.ide.requests.PatchEngine

/**
 * Keeps the client's copy of [document] ([documentId]) in step through the patches of [engine].
 */
class PatchEngineDocumentSynchronizer(private val engine: PatchEngine, val documentId: RdDocumentId, val document: Document) {
  /** Pushes the whole text of the document into the open patch, so the client starts from it. */
  fun sendInitialTextChange() {
    engine.currentChangeScope.pushChange(RdDocumentTextItem(documentId, document.text))
  }
}
