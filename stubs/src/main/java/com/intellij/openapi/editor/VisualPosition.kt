// Stand-in for the host IDE's API (the IDE is not rebuilt): a position on the screen by visual line and column.
package com.intellij.openapi.editor

data class VisualPosition @JvmOverloads constructor(val line: Int, val column: Int, val leansRight: Boolean = false)
