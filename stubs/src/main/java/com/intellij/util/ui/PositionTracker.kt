// Stand-in for the host IDE's API (the IDE is not rebuilt): tells where to show something relative to a component, each time it is asked.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import javax.swing.JComponent

abstract class PositionTracker<T>(val component: JComponent?) {
  abstract fun recalculateLocation(target: T): RelativePoint?

  /** Always the same point. */
  class Static<T>(private val point: RelativePoint?) : PositionTracker<T>(point?.originalComponent as? JComponent) {
    override fun recalculateLocation(target: T): RelativePoint? = point
  }
}
