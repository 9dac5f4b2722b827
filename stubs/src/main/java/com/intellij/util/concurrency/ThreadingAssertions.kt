// Stand-in for the host IDE's threading assertions (the IDE is not rebuilt).
package com.intellij.util.concurrency

import javax.swing.SwingUtilities

object ThreadingAssertions {
  @JvmStatic
  fun assertEventDispatchThread() {
    check(SwingUtilities.isEventDispatchThread()) { "Access is allowed from the event dispatch thread only, not ${Thread.currentThread().name}" }
  }
}
