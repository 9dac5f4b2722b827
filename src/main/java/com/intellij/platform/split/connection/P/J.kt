package com.intellij.platform.split.connection.P

/** The state of a wire. */
abstract class J(private val name: String) {
  override fun toString() = name
}
