package com.jetbrains.rd.ide.model

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)
