package com.intellij.platform.split.connection.P

/** What the client sent when it opened a wire: [autoAccept] tells that it may join without being asked for. */
class L(private val autoAccept: Boolean) {
  fun P(): Boolean = autoAccept
}
