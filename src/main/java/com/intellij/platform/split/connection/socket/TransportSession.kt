package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.buffered.FrameTransport
import com.intellij.platform.split.connection.channel.ClosedState
import com.intellij.platform.split.connection.channel.ConnectionFailure
import com.intellij.platform.split.connection.channel.buffered.frame.ControlFrame
import com.intellij.platform.split.connection.channel.buffered.frame.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Frames over one [connection]: a started [FrameTransport] over its byte channel. It counts as connected while the
 * channel is open and the connection has neither closed nor failed.
 */
class TransportSession(lifetime: Lifetime, val connection: Connection) {
  private val transport = FrameTransport(lifetime, connection.name, connection.byteChannel).apply { start() }

  val isConnected: Boolean
    get() = connection.byteChannel.isOpen && connection.connected.valueOrNull.let { it !is ClosedState && it !is ConnectionFailure }

  fun send(frame: Frame) = transport.writeFrame(frame)

  suspend fun receive(): ControlFrame = transport.receive()
}
