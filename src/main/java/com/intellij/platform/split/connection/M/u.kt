package com.intellij.platform.split.connection.M

/** The certificate extension that names a host's licence servers; its id is read through the hidden tables. */
class u private constructor() {
  companion object M {
    private val instance = u()

    /** The one extension. */
    fun P(): u = instance
  }
}
