/*
 * Provides agent end points as Unix domain sockets whose key is the socket file's path. Each key
 * gets its own temporary directory. Cleanup removes that directory only when its name shows it was
 * made here.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** Agent end points as Unix domain sockets; the key is the socket's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String {
    // The directory gets a fresh name on each call, so keys never collide, and the socket file
    // itself is not created until open binds it.
    val dir = Files.createTempDirectory("ssh-agent")
    return dir.resolve("agent.${UUID.randomUUID().toString().take(8)}").toString()
  }

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)

  private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
    @Volatile
    private var server: ServerSocketChannel? = null

    override val isOpen: Boolean get() = server?.isOpen == true

    // a Unix domain socket does not tell the peer's process
    override val requesterProcessInfo: SshRequesterProcessInfo = SshRequesterProcessInfo(null, null)

    override fun open() {
      // Binding creates the socket file at the key's path.
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(key))
    }

    override fun accept(): SshAgentIpc.Streams {
      // Before open there is no server, so this throws the ClosedChannelException the interface
      // promises, as accept on a closed channel does too.
      val channel = (server ?: throw ClosedChannelException()).accept()
      return SshAgentIpc.Streams(Channels.newInputStream(channel), Channels.newOutputStream(channel)) { channel.close() }
    }

    override fun close() {
      server?.close()
    }

    override fun cleanup() {
      val path = Path.of(key)
      Files.deleteIfExists(path)
      val dir = path.parent
      // The prefix check keeps a key chosen elsewhere from deleting its parent directory.
      if (dir != null && dir.fileName?.toString()?.startsWith("ssh-agent") == true) Files.deleteIfExists(dir)
    }
  }
}
