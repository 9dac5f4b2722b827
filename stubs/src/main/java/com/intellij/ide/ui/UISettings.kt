// Stand-in for the host IDE's API (the IDE is not rebuilt): the user's appearance settings; here the text rendering
// hints of the UI and the editor.
package com.intellij.ide.ui

import java.awt.RenderingHints

class UISettings {
  @Volatile var ideAntialiasingType: AntialiasingType = AntialiasingType.GREYSCALE
  @Volatile var editorAntialiasingType: AntialiasingType = AntialiasingType.GREYSCALE
  @Volatile var editorFractionalMetrics: Boolean = false

  companion object {
    private val instance = UISettings()

    @JvmStatic fun getInstance(): UISettings = instance

    @JvmStatic fun getEditorFractionalMetricsHint(): Any =
      if (instance.editorFractionalMetrics) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}
