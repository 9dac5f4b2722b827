package com.intellij.platform.split.connection.channel.buffered.frame

import java.nio.ByteBuffer

/**
 * A unit of the split connection's wire protocol. [buffer] holds the encoded frame body: one type byte, then the
 * frame's fields; the transports put a length header in front of it.
 */
abstract class Frame internal constructor(val buffer: ByteBuffer) {
  internal companion object {
    const val DATA: Byte = 0
    const val CONNECT: Byte = 1
    const val CONFIRM: Byte = 2
    const val CLOSE: Byte = 3

    fun encode(type: Byte, size: Int, fill: ByteBuffer.() -> Unit = {}): ByteBuffer =
      ByteBuffer.allocate(1 + size).put(type).apply(fill).flip()
  }
}
