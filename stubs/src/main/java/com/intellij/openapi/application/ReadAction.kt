// Stand-in for the host IDE's API (the IDE is not rebuilt): entry to read actions.
package com.intellij.openapi.application

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: () -> T): NonBlockingReadAction<T> = NonBlockingReadAction(task)
}
