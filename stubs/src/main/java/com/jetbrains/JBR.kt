// Stand-in for the runtime's extension API (the JetBrains runtime is not used here): measures text with the JDK's fonts.
package com.jetbrains

import java.awt.Font
import java.awt.font.FontRenderContext

object JBR {
  /** A font measured in a rendering context. */
  class Metrics(val font: Font, val context: FontRenderContext)

  class FontMetricsAccessor {
    fun getMetrics(font: Font, context: FontRenderContext): Metrics = Metrics(font, context)

    /** The advance of the character [codePoint]. */
    fun codePointWidth(metrics: Metrics, codePoint: Int): Float =
      metrics.font.getStringBounds(String(Character.toChars(codePoint)), metrics.context).width.toFloat()
  }

  @JvmStatic fun getFontMetricsAccessor(): FontMetricsAccessor = FontMetricsAccessor()
}
