// Stand-in for the host IDE's API (the IDE is not rebuilt): holds the colour scheme in use.
package com.intellij.openapi.editor.colors

class EditorColorsManager private constructor() {
  val globalScheme = EditorColorsScheme()

  companion object {
    private val instance = EditorColorsManager()

    @JvmStatic
    fun getInstance(): EditorColorsManager = instance
  }
}
