// Stand-in for the host IDE's API (the IDE is not rebuilt): the side of the frame a tool window is docked to.
package com.intellij.openapi.wm

class ToolWindowAnchor private constructor(private val id: String) {
  override fun toString() = id

  companion object {
    @JvmField val TOP = ToolWindowAnchor("top")
    @JvmField val LEFT = ToolWindowAnchor("left")
    @JvmField val BOTTOM = ToolWindowAnchor("bottom")
    @JvmField val RIGHT = ToolWindowAnchor("right")
  }
}
