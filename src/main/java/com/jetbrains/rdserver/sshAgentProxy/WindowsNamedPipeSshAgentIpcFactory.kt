/*
 * Provides agent end points as Windows named pipes through JNA's Kernel32 bindings. Open only sets
 * a flag. Each accept creates a new pipe instance and blocks until a local client connects. It
 * then records that client's process id and returns streams that disconnect and close that one
 * instance. Close clears the flag and connects to the pipe once, so that a blocked accept returns.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** Agent end points as Windows named pipes; the key is the pipe's name. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  /**
   * True only when an instance of the pipe becomes free to connect within 1 ms.
   */
  override fun exists(key: String): Boolean = Kernel32.INSTANCE.WaitNamedPipe(key, 1)

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID().toString().take(8)}"

  override fun create(key: String): SshAgentIpc = NamedPipeAgentIpc(key)

  private class NamedPipeAgentIpc(override val key: String) : SshAgentIpc {
    @Volatile
    private var opened = false

    @Volatile
    override var requesterProcessInfo: SshRequesterProcessInfo = SshRequesterProcessInfo(null, null)
      private set

    override val isOpen: Boolean get() = opened

    // No pipe exists yet; instances are made one per accept.
    override fun open() {
      opened = true
    }

    override fun accept(): SshAgentIpc.Streams {
      if (!opened) throw ClosedChannelException()
      val kernel = Kernel32.INSTANCE
      // Creates a duplex, byte-mode, blocking instance with 64 KiB buffers in each direction and
      // no limit on instances.
      val pipe = kernel.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX,
                                        WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT,
                                        WinBase.PIPE_UNLIMITED_INSTANCES, 65536, 65536, 0, null)
      if (pipe == WinBase.INVALID_HANDLE_VALUE) throw IOException("Cannot create pipe $key: error ${kernel.GetLastError()}")
      // ERROR_PIPE_CONNECTED means the client connected between create and connect, so it counts
      // as success.
      if (!kernel.ConnectNamedPipe(pipe, null) && kernel.GetLastError() != WinError.ERROR_PIPE_CONNECTED) {
        kernel.CloseHandle(pipe)
        throw IOException("Cannot connect pipe $key: error ${kernel.GetLastError()}")
      }
      // A connection made by close to wake this call is dropped here instead of being served.
      if (!opened) {
        kernel.CloseHandle(pipe)
        throw ClosedChannelException()
      }
      val pid = WinDef.ULONGByReference()
      // The process id stays null when the query fails.
      requesterProcessInfo = SshRequesterProcessInfo(if (kernel.GetNamedPipeClientProcessId(pipe, pid)) pid.value.toLong() else null, null)
      return SshAgentIpc.Streams(PipeInputStream(pipe), PipeOutputStream(pipe)) {
        kernel.DisconnectNamedPipe(pipe)
        kernel.CloseHandle(pipe)
      }
    }

    override fun close() {
      // A second close does nothing, so only one wake-up connection is made.
      if (!opened) return
      opened = false
      // wake up a pending accept by connecting to the pipe once
      Kernel32.INSTANCE.CreateFile(key, WinNT.GENERIC_READ, 0, null, WinNT.OPEN_EXISTING, 0, null)
        ?.takeIf { it != WinBase.INVALID_HANDLE_VALUE }?.let { Kernel32.INSTANCE.CloseHandle(it) }
    }

    override fun cleanup() {
      // a named pipe goes away with its last handle
    }
  }

  private class PipeInputStream(private val pipe: WinNT.HANDLE) : InputStream() {
    override fun read(): Int {
      val one = ByteArray(1)
      // The byte is masked to 0..255 so that a byte such as -1 is not mistaken for end of stream.
      return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      if (len == 0) return 0
      val buffer = ByteArray(len)
      val read = IntByReference()
      // ReadFile fills from the start of the array, so it reads into a scratch buffer copied to
      // off, and a failure or zero-byte read ends the stream.
      if (!Kernel32.INSTANCE.ReadFile(pipe, buffer, len, read, null) || read.value == 0) return -1
      System.arraycopy(buffer, 0, b, off, read.value)
      return read.value
    }
  }

  private class PipeOutputStream(private val pipe: WinNT.HANDLE) : OutputStream() {
    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    override fun write(b: ByteArray, off: Int, len: Int) {
      val written = IntByReference()
      // The range is copied because WriteFile reads from the start of the array it is given.
      if (!Kernel32.INSTANCE.WriteFile(pipe, b.copyOfRange(off, off + len), len, written, null)) {
        throw IOException("Cannot write to pipe: error ${Kernel32.INSTANCE.GetLastError()}")
      }
    }
  }
}
