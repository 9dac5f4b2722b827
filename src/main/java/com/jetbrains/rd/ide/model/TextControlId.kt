package com.jetbrains.rd.ide.model

/**
 * Protocol id of one editor (text control) a client shows for the document [documentId].
 */
data class TextControlId(val documentId: RdDocumentId, val editorId: String)
