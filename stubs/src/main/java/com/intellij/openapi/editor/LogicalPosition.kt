// Stand-in for the host IDE's API (the IDE is not rebuilt): a position in the text by line and column.
package com.intellij.openapi.editor

data class LogicalPosition @JvmOverloads constructor(val line: Int, val column: Int, val leansForward: Boolean = false)
