// Stand-in for the host IDE's API (the IDE is not rebuilt): the text attributes of each key in a colour scheme.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

class EditorColorsScheme {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

  val attributeKeys: Set<TextAttributesKey> get() = attributes.keys

  val fontPreferences: FontPreferences = FontPreferences()

  fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]

  fun setAttributes(key: TextAttributesKey, value: TextAttributes) {
    attributes[key] = value
  }
}
