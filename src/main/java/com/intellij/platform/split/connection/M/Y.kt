package com.intellij.platform.split.connection.M

/** What a host says of itself: whether its session runs under the client's licence, and its id. */
class Y(private val licensedByClient: Boolean, private val hostId: String) {
  fun P(): Boolean = licensedByClient

  fun o(): String = hostId
}
