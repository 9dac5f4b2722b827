// Stand-in for the host IDE's API (the IDE is not rebuilt): a color with a light and a dark variant; the light theme is used.
package com.intellij.ui

import java.awt.Color

open class JBColor(regular: Int, val darkRgb: Int) : Color(regular) {
  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(0xFF00FF, 0xFF00FF)
  }
}
