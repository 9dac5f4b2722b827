// Stand-in for the host IDE's API (the IDE is not rebuilt): cancellation of the current computation; inside a non-cancelable section,
// checks for cancellation do not throw.
package com.intellij.openapi.progress

import com.intellij.openapi.application.AccessToken

object Cancellation {
  private val nonCancelableDepth = ThreadLocal.withInitial { 0 }

  @JvmStatic
  fun withNonCancelableSection(): AccessToken {
    nonCancelableDepth.set(nonCancelableDepth.get() + 1)
    return object : AccessToken() {
      override fun finish() = nonCancelableDepth.set(nonCancelableDepth.get() - 1)
    }
  }
}
