package com.intellij.platform.split.connection.P

/** The wire is being set up. */
class s private constructor() : J("Connecting") {
  companion object {
    @JvmField val m = s()
  }
}
