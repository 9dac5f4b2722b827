package com.intellij.platform.split.connection.channel.buffered.frame

import java.nio.ByteBuffer

/** A frame that steers the connection itself rather than carrying payload. */
abstract class ControlFrame internal constructor(buffer: ByteBuffer) : Frame(buffer) {

  /** Announces on a new transport which connection it belongs to. */
  class Connect(val connectionId: String) : ControlFrame(textFrame(CONNECT, connectionId)) {
    override fun toString(): String = "ConnectFrame(connectionId=$connectionId)"
  }

  companion object {
    fun create(connectionId: String): ControlFrame = Connect(connectionId)

    internal fun textFrame(type: Byte, text: String): ByteBuffer {
      val bytes = text.toByteArray(Charsets.UTF_8)
      return encode(type, bytes.size) { put(bytes) }
    }
  }
}
