// Stand-in for the host IDE's API (the IDE is not rebuilt): a point relative to a component.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import javax.swing.SwingUtilities

class RelativePoint(val originalComponent: Component, val originalPoint: Point) {
  /** The point in the coordinates of [component]. */
  fun getPoint(component: Component): Point = SwingUtilities.convertPoint(originalComponent, originalPoint, component)
}
