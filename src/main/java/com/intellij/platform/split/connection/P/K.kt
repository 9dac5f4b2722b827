package com.intellij.platform.split.connection.P

import com.jetbrains.rd.util.reactive.Property

/** The state of a wire, starting at [s.m], with what the client sent when it opened it. */
class K(private val handshake: L?) : Property<J>(s.m) {
  fun P(): L? = handshake
}
