// Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's SSH service. Its agent connector factory connects
// to the user's running ssh-agent, found by SSH_AUTH_SOCK, over the agent's Unix domain socket.
package com.intellij.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.IOException
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

@Service
class SshConnectionService {
  /** A connector to the user's ssh-agent and where the agent is; null when no agent runs. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    val socket = System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() }?.let { Path.of(it) }
    if (socket == null || !Files.exists(socket)) null else Pair(AgentSocketConnector(socket), "ssh-agent at $socket")
  }

  private class AgentSocketConnector(private val socket: Path) : Connector {
    override fun getName(): String = "ssh-agent"

    override fun isAvailable(): Boolean = Files.exists(socket)

    override fun query(buffer: Buffer) {
      SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val length = read(channel, 4).int
        val reply = read(channel, length).array()
        buffer.reset()
        buffer.checkFreeSize(length)
        buffer.putByte(reply)
      }
    }

    private fun read(channel: SocketChannel, size: Int): ByteBuffer {
      val bytes = ByteBuffer.allocate(size)
      while (bytes.hasRemaining()) {
        if (channel.read(bytes) < 0) throw IOException("ssh-agent closed the connection")
      }
      return bytes.flip()
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService =
      ApplicationManager.getApplication().getService(SshConnectionService::class.java)!!
  }
}
