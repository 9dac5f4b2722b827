package com.jetbrains.rd.ide.model

/** Protocol model: the caret [offset] and the selection of the client's editor [editorId]. */
data class RdCaretStateItem(val editorId: TextControlId, val offset: Int, val selectionStart: Int, val selectionEnd: Int) : RdPatchItem()
