// Stand-in for the host IDE's API (the IDE is not rebuilt): the editor font the user chose, with its size per family.
package com.intellij.openapi.editor.colors

class FontPreferences {
  @Volatile var fontFamily: String = "JetBrains Mono"
  @Volatile var regularSubFamily: String? = null
  @Volatile var boldSubFamily: String? = null
  private val sizes = java.util.concurrent.ConcurrentHashMap<String, Float>()

  fun getSize2D(fontFamily: String): Float = sizes[fontFamily] ?: 13f
  fun setSize2D(fontFamily: String, size: Float) { sizes[fontFamily] = size }
}
