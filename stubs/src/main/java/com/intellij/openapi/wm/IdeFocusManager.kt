// Stand-in for the host IDE's API (the IDE is not rebuilt): focus requests, answered from the AWT keyboard focus manager.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

open class IdeFocusManager {
  private val awtManager: KeyboardFocusManager get() = KeyboardFocusManager.getCurrentKeyboardFocusManager()

  open val focusOwner: Component? get() = awtManager.focusOwner

  open fun getLastFocusedIdeWindow(): Window? = awtManager.activeWindow

  /** Gives the focus to the component of the focused window that had it last. */
  open fun requestDefaultFocus(@Suppress("UNUSED_PARAMETER") forced: Boolean) {
    awtManager.focusedWindow?.mostRecentFocusOwner?.requestFocusInWindow()
  }

  companion object {
    private val instance = IdeFocusManager()
    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
