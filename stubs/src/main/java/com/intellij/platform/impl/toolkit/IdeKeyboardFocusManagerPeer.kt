// Stand-in for the host IDE's API (the IDE is not rebuilt): moves the keyboard focus between components of windows the IDE draws.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.Window
import java.awt.event.FocusEvent

class IdeKeyboardFocusManagerPeer {
  @Volatile
  var currentFocusedWindow: Window? = null
    private set

  fun setCurrentFocusedWindow(window: Window?) {
    currentFocusedWindow = window
  }

  companion object {
    /** Sends focus lost to [currentOwner] and focus gained to [lightweightChild] of [window]. */
    @JvmStatic
    fun deliverFocus(currentOwner: Component?, lightweightChild: Component, @Suppress("UNUSED_PARAMETER") window: Window,
                     temporary: Boolean, @Suppress("UNUSED_PARAMETER") focusedWindowChangeAllowed: Boolean,
                     @Suppress("UNUSED_PARAMETER") time: Long, cause: FocusEvent.Cause): Boolean {
      currentOwner?.dispatchEvent(FocusEvent(currentOwner, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause))
      lightweightChild.dispatchEvent(FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, currentOwner, cause))
      return true
    }
  }
}
