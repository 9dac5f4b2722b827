package com.intellij.platform.split.connection.P

/** The wire is closed. */
class C private constructor() : J("Closed") {
  companion object {
    @JvmField val m = C()
  }
}
