package com.intellij.platform.split.connection.socket

/** A named part of a connection (a channel or a transport); the name prefixes its log messages. */
interface Connection2 {
  val name: String
}
