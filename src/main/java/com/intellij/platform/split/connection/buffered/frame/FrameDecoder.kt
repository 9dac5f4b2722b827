package com.intellij.platform.split.connection.buffered.frame

import com.intellij.platform.split.connection.channel.buffered.frame.factory.FrameFactory

/** Decodes the frames a transport reads. */
object FrameDecoder {
  val factory: FrameFactory = FrameFactory
}
