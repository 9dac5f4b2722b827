// Stand-in for the host IDE's API (the IDE is not rebuilt): scaling and theme names. The stand-in draws at scale 1.
package com.intellij.util.ui

/**
 * Scales sizes by the sun.java2d.uiScale property, read on each call and 1 when unset or
 * unparsable; theme values are fixed.
 */
object JBUI {
  @JvmStatic fun scale(value: Float): Float = value * scaleFactor
  @JvmStatic fun scale(value: Int): Int = Math.round(value * scaleFactor)

  private val scaleFactor: Float get() = System.getProperty("sun.java2d.uiScale")?.toFloatOrNull() ?: 1f

  object Borders {
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.EmptyBorder =
      javax.swing.border.EmptyBorder(scale(top), scale(left), scale(bottom), scale(right))
    @JvmStatic fun empty(vertical: Int, horizontal: Int): javax.swing.border.EmptyBorder = empty(vertical, horizontal, vertical, horizontal)
    @JvmStatic fun emptyTop(top: Int): javax.swing.border.EmptyBorder = empty(top, 0, 0, 0)
  }

  object Fonts {
    @JvmStatic fun smallFont(): JBFont = JBFont.label().deriveFont(scale(11f))
  }

  object CurrentTheme {
    object Validator {
      @JvmStatic fun warningBackgroundColor(): java.awt.Color = java.awt.Color(0xFF, 0xF8, 0xE3)
    }

    object StatusBar {
      object Widget {
        @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }
  }
}
