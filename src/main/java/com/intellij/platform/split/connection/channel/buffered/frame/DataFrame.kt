package com.intellij.platform.split.connection.channel.buffered.frame

/**
 * A frame of payload [bytes]. [frameConfirmedNumber] is this frame's sequence number, [remoteConfirmedNumber] the
 * number of the last frame the sender has received from the other side (an acknowledgement carried along).
 */
class DataFrame(val frameConfirmedNumber: Int, val remoteConfirmedNumber: Int, val bytes: ByteArray)
  : Frame(encode(DATA, 2 * Int.SIZE_BYTES + bytes.size) { putInt(frameConfirmedNumber).putInt(remoteConfirmedNumber).put(bytes) }) {

  val length: Int get() = bytes.size

  override fun toString(): String = "DataFrame(number=$frameConfirmedNumber, confirmed=$remoteConfirmedNumber, length=$length)"
}
