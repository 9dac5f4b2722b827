package com.jetbrains.rd.ide.model

/** A logical position in an editor. */
data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)
