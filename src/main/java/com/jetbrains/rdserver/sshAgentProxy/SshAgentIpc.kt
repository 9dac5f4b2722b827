package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/**
 * The end point on the host where local SSH clients reach the forwarded agent, named by [key]
 * (a socket path or a pipe name). [accept] waits for the next client; it throws a
 * [java.nio.channels.ClosedChannelException] once the end point is closed.
 */
interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean

  /** The process of the client accepted last. */
  val requesterProcessInfo: SshRequesterProcessInfo

  fun open()

  fun accept(): Streams

  /** Removes what the end point left behind (the socket file). */
  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}
