package com.intellij.platform.split.connection.buffered.frame

/** A transport received a frame of another kind than the one its caller waits for. */
class TransportException(val expected: Class<*>, val frame: Frame)
  : Exception("Expected ${expected.simpleName}, received $frame")
