package com.intellij.platform.split.connection.channel.buffered.frame

/** Tells the other side the number of the last data frame received, so that it can resend what came after it. */
class ConfirmFrame(val confirmedNumber: Int) : ControlFrame(encode(CONFIRM, Int.SIZE_BYTES) { putInt(confirmedNumber) }) {
  override fun toString(): String = "ConfirmFrame(confirmedNumber=$confirmedNumber)"
}
