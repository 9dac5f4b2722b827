// Stand-in for the host IDE's API (the IDE is not rebuilt): colours and font style of a text range.
package com.intellij.openapi.editor.markup

import java.awt.Color

open class TextAttributes(var foregroundColor: Color? = null, var backgroundColor: Color? = null, var fontType: Int = 0) {
  override fun equals(other: Any?) = other is TextAttributes &&
    other.foregroundColor == foregroundColor && other.backgroundColor == backgroundColor && other.fontType == fontType

  override fun hashCode() = java.util.Objects.hash(foregroundColor, backgroundColor, fontType)
}
