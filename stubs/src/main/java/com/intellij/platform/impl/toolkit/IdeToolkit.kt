// Stand-in for the host IDE's API (the IDE is not rebuilt): the toolkit of windows the IDE draws for clients.
package com.intellij.platform.impl.toolkit

class IdeToolkit private constructor() {
  private val keyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

  fun getKeyboardFocusManagerPeer(): IdeKeyboardFocusManagerPeer = keyboardFocusManagerPeer

  companion object {
    private val instance = IdeToolkit()
    @JvmStatic fun getInstance(): IdeToolkit = instance
  }
}
