// Stand-in for the host IDE's API (the IDE is not rebuilt): UI helpers of the application.
package com.intellij.ui

import com.intellij.ide.ui.UISettings
import javax.swing.SwingUtilities

object AppUIUtil {
  /** The fractional-metrics hint of the UI: as the editor's setting. */
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any = UISettings.getEditorFractionalMetricsHint()

  @JvmStatic fun invokeOnEdt(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }

}
