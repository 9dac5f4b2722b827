package com.intellij.platform.split.connection.P.x.m

/** Where a host connects to: [host] and [port]. */
class m(val host: String, val port: Int) {
  override fun toString() = "$host:$port"
}
