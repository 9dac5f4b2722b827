package com.jetbrains.rd.ide.model

/**
 * Protocol request about the text at [offset] of the client's editor [editorId].
 */
data class SessionRequest(val editorId: TextControlId, val offset: Int)
