// Stand-in for the host IDE's API (the IDE is not rebuilt): a color with a light and a dark variant; the light theme is used.
package com.intellij.ui

import java.awt.Color

open class JBColor(regular: Int, val darkRgb: Int) : Color(regular) {
  constructor(regular: Color, dark: Color) : this(regular.rgb, dark.rgb)

  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(0xFF00FF, 0xFF00FF)

    /** The background of panels in the current look. */
    @JvmStatic fun background(): Color = javax.swing.UIManager.getColor("Panel.background") ?: Color.WHITE

    /** The theme's color named [name], or [default] where the theme has none. */
    @JvmStatic fun namedColor(name: String, default: Color): JBColor {
      val themed = javax.swing.UIManager.getColor(name) ?: return default as? JBColor ?: JBColor(default, default)
      return JBColor(themed, themed)
    }
  }
}
