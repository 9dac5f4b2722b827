package com.intellij.platform.split.connection.buffered

import com.intellij.platform.split.connection.buffered.frame.ControlFrame
import com.intellij.platform.split.connection.buffered.frame.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/** Writes frames to and receives frames from one byte channel (see [FrameTransport]). */
interface FrameIO {
  fun writeFrame(frame: Frame)

  /** Hands the received frames accepted by [filter] to [handler] while [lifetime] lasts. */
  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)

  fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit)

  /** Receives the next control frame; usable between [start] and [close]. */
  suspend fun receive(): ControlFrame

  fun start()

  /** Ends [receive]; from now on the received frames go to the subscribers. */
  fun close()
}
