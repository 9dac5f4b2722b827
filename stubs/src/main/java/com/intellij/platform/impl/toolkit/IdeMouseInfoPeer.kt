// Stand-in for the host IDE's API (the IDE is not rebuilt): where the mouse is in windows the IDE draws: the component under it, from
// the last mouse event.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.Window
import java.awt.event.MouseEvent

object IdeMouseInfoPeer {
  @Volatile
  private var componentUnderCursor: Component? = null

  @JvmStatic
  fun getComponentUnderCursor(): Component? = componentUnderCursor

  @JvmStatic
  fun processMouseEvent(event: MouseEvent, @Suppress("UNUSED_PARAMETER") window: Window) {
    componentUnderCursor = if (event.id == MouseEvent.MOUSE_EXITED) null else event.component
  }
}
