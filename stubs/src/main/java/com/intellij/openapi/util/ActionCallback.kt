// Stand-in for the host IDE's API (the IDE is not rebuilt): the result of a UI request; DONE is one already done.
package com.intellij.openapi.util

class ActionCallback {
  companion object {
    @JvmField val DONE = ActionCallback()
  }
}
