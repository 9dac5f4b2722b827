// Stand-in for the remoting platform's thread helpers (host library, not served by a registry).
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits a short while for it to end. */
  fun gracefullyJoinThread(thread: Thread, timeoutMs: Long = 1000) {
    thread.interrupt()
    if (Thread.currentThread() !== thread) thread.join(timeoutMs)
  }
}
