package com.intellij.platform.split.connection.channel.buffered.frame

/** Tells the other side that this transport is being closed. */
class CloseFrame : Frame(encode(CLOSE, 0)) {
  override fun toString(): String = "CloseFrame"
}
