package com.jetbrains.rd.ide.model

/**
 * Protocol id of a document shared by the server and a client.
 */
data class RdDocumentId(val value: String)
