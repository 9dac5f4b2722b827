// Stand-in for the host IDE's API (the IDE is not rebuilt): the result of a UI request; DONE is one already done.
package com.intellij.openapi.util

class ActionCallback {
  @Volatile var isDone: Boolean = false
    private set
  @Volatile var isRejected: Boolean = false
    private set

  fun setDone() {
    if (!isRejected) isDone = true
  }

  fun setRejected() {
    if (!isDone) isRejected = true
  }

  companion object {
    @JvmField val DONE = ActionCallback().apply { setDone() }
    @JvmField val REJECTED = ActionCallback().apply { setRejected() }
  }
}
