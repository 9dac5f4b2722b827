package com.jetbrains.rd.ide.model

/** Protocol model: an undo ([isUndo]) or redo done on the server in the editor [editorId] (all editors when null). */
data class RdUndoGroupId(val editorId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()
