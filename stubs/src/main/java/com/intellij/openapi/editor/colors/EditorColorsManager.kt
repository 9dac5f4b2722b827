// Stand-in for the host IDE's API (the IDE is not rebuilt): holds the colour scheme in use.
package com.intellij.openapi.editor.colors

class EditorColorsManager private constructor() {
  val globalScheme = EditorColorsScheme()

  companion object {
    private val instance = EditorColorsManager()

    @JvmField val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> =
      com.intellij.util.messages.Topic("editor colour scheme changes", EditorColorsListener::class.java)

    @JvmStatic
    fun getInstance(): EditorColorsManager = instance
  }
}
