// Stand-in for the host IDE's API (the IDE is not rebuilt): told when the editor colour scheme changes.
package com.intellij.openapi.editor.colors

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
