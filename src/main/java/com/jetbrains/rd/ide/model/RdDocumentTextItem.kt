package com.jetbrains.rd.ide.model

/** Protocol model: the whole [text] of the document [documentId], as the client is to show it. */
data class RdDocumentTextItem(val documentId: RdDocumentId, val text: String) : RdPatchItem()
