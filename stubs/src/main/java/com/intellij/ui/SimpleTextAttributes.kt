// Stand-in for the host IDE's API (the IDE is not rebuilt): the style and colour of a piece of text.
package com.intellij.ui

import java.awt.Color

data class SimpleTextAttributes(val style: Int, val fgColor: Color?) {
  companion object {
    const val STYLE_PLAIN: Int = 0
    const val STYLE_BOLD: Int = 1
    const val STYLE_ITALIC: Int = 2

    @JvmField val REGULAR_ATTRIBUTES: SimpleTextAttributes = SimpleTextAttributes(STYLE_PLAIN, null)
    @JvmField val GRAY_ATTRIBUTES: SimpleTextAttributes = SimpleTextAttributes(STYLE_PLAIN, Color.GRAY)
  }
}
