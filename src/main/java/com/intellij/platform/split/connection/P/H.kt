package com.intellij.platform.split.connection.P

/** The wire is connected. */
class H private constructor() : J("Connected") {
  companion object {
    @JvmField val m = H()
  }
}
