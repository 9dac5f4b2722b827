package com.intellij.platform.split.connection.channel.buffered.frame.factory

import com.intellij.platform.split.connection.channel.buffered.frame.CloseFrame
import com.intellij.platform.split.connection.channel.buffered.frame.ConfirmFrame
import com.intellij.platform.split.connection.channel.buffered.frame.ControlFrame
import com.intellij.platform.split.connection.channel.buffered.frame.DataFrame
import com.intellij.platform.split.connection.channel.buffered.frame.Frame
import java.nio.ByteBuffer

/** Creates frames, and decodes them from their encoded body (see [Frame.buffer]). */
object FrameFactory {
  fun createConfirmFrame(confirmedNumber: Int): ConfirmFrame = ConfirmFrame(confirmedNumber)

  /** Decodes the frame in [body]; the fields are copied, so [body] may be reused afterwards. */
  fun create(body: ByteBuffer): Frame {
    val buffer = body.duplicate()
    return when (val type = buffer.get()) {
      Frame.DATA -> {
        val number = buffer.getInt()
        val confirmed = buffer.getInt()
        DataFrame(number, confirmed, ByteArray(buffer.remaining()).also { buffer.get(it) })
      }
      Frame.CONNECT -> ControlFrame.create(String(ByteArray(buffer.remaining()).also { buffer.get(it) }, Charsets.UTF_8))
      Frame.CONFIRM -> ConfirmFrame(buffer.getInt())
      Frame.CLOSE -> CloseFrame()
      else -> throw IllegalArgumentException("Unknown frame type $type")
    }
  }
}
