package com.intellij.platform.split.connection.M.P.P.O

/** Connection settings, read from system properties. */
class P {
  /** How long a connection attempt may take, in milliseconds (`split.connection.timeout.ms`, 30 s by default). */
  fun M(): Long = System.getProperty("split.connection.timeout.ms")?.toLongOrNull() ?: 30_000L
}
