// Stand-in for the host IDE's API (the IDE is not rebuilt): the focus manager; its log of focus requests.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.wm.IdeFocusManager

open class FocusManagerImpl : IdeFocusManager() {
  companion object {
    @JvmField val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("#jb.focus.requests")
  }
}
