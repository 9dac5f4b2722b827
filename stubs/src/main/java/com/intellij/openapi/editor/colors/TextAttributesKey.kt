// Stand-in for the host IDE's API (the IDE is not rebuilt): the name of a text style of the colour scheme.
package com.intellij.openapi.editor.colors

class TextAttributesKey private constructor(val externalName: String) {
  override fun equals(other: Any?) = other is TextAttributesKey && other.externalName == externalName
  override fun hashCode() = externalName.hashCode()
  override fun toString() = externalName

  companion object {
    @JvmStatic fun createTextAttributesKey(externalName: String): TextAttributesKey = TextAttributesKey(externalName)
  }
}
