// Stand-in for the host IDE's API (the IDE is not rebuilt): how text is antialiased, with its AWT hint.
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType(val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    /** The AWT hint of the editor's setting when [inEditor], else the UI's. */
    @JvmStatic fun getKeyForCurrentScope(inEditor: Boolean): Any =
      (if (inEditor) UISettings.getInstance().editorAntialiasingType else UISettings.getInstance().ideAntialiasingType).hint
  }
}
