package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfoRt
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.awt.GraphicsEnvironment
import java.io.File
import java.io.IOException
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import javax.swing.JOptionPane
import javax.swing.JPasswordField
import kotlin.concurrent.thread
import kotlin.system.exitProcess

/**
 * A connector to an ssh-agent that the IDE starts for itself, so that the host sees only the key added to it with
 * [addSshKey] and not every key of the user's agent. `ssh-add` asks for a key's passphrase through the [askPass]
 * program; on Windows the agent's programs come from [binariesDirectory].
 */
class IsolatedSshAgentConnector private constructor(private val askPass: Path,
                                                    private val binariesDirectory: () -> File) : Connector {
  private val socket: Path = Files.createTempDirectory("ssh-agent").resolve("agent.sock")
  private var agent: Process? = null

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = agent?.isAlive == true

  override fun query(buffer: Buffer) {
    startAgent()
    SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
      channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
      val length = readFully(channel, 4).int
      val reply = readFully(channel, length).array()
      buffer.reset()
      buffer.checkFreeSize(length)
      buffer.putByte(reply)
    }
  }

  /** Removes every key from the agent. */
  fun clearKeys() = runSshAdd("-D")

  /** Adds the private key [keyFile] to the agent; `ssh-add` asks for its passphrase when it has one. */
  fun addSshKey(keyFile: File) = runSshAdd(keyFile.path)

  @Synchronized
  private fun startAgent() {
    if (agent?.isAlive == true) return
    Files.deleteIfExists(socket)
    val started = ProcessBuilder(program("ssh-agent"), "-D", "-a", socket.toString())
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    Runtime.getRuntime().addShutdownHook(thread(start = false) { started.destroy() })
    agent = started
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!Files.exists(socket)) {
      if (!started.isAlive || System.nanoTime() > deadline) throw IOException("ssh-agent did not start")
      Thread.sleep(20)
    }
  }

  private fun runSshAdd(argument: String) {
    startAgent()
    val builder = ProcessBuilder(program("ssh-add"), argument).redirectErrorStream(true)
    builder.environment()["SSH_AUTH_SOCK"] = socket.toString()
    builder.environment()["SSH_ASKPASS"] = askPass.toString()
    builder.environment()["SSH_ASKPASS_REQUIRE"] = "force"
    val process = builder.start()
    process.outputStream.close()
    val output = process.inputStream.readBytes().decodeToString().trim()
    if (process.waitFor() != 0) throw IOException("ssh-add $argument: $output")
  }

  private fun program(name: String): String = if (SystemInfoRt.isWindows) File(binariesDirectory(), "$name.exe").path else name

  private fun readFully(channel: SocketChannel, size: Int): ByteBuffer {
    val bytes = ByteBuffer.allocate(size)
    while (bytes.hasRemaining()) {
      if (channel.read(bytes) < 0) throw IOException("ssh-agent closed the connection")
    }
    return bytes.flip()
  }

  companion object {
    /** Writes the program that `ssh-add` runs to ask for a passphrase: it asks the user in a dialog ([main]). */
    fun createIdeaAskPassSupport(): Path {
      val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
      val classPath = listOf(IsolatedSshAgentConnector::class.java, Connector::class.java, Unit::class.java)
        .map { Path.of(it.protectionDomain.codeSource.location.toURI()).toString() }
        .distinct().joinToString(File.pathSeparator)
      val mainClass = IsolatedSshAgentConnector::class.java.name
      val directory = Files.createTempDirectory("ssh-askpass")
      if (SystemInfoRt.isWindows) {
        return Files.writeString(directory.resolve("askpass.cmd"), "@\"$java\" -cp \"$classPath\" $mainClass %*\r\n")
      }
      val script = Files.writeString(directory.resolve("askpass.sh"), "#!/bin/sh\nexec '$java' -cp '$classPath' $mainClass \"$@\"\n")
      script.toFile().setExecutable(true, true)
      return script
    }

    fun createConnector(askPass: Path, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)

    /** The askpass program: shows `ssh-add`'s prompt, prints the passphrase typed, and fails when the user cancels. */
    @JvmStatic
    fun main(args: Array<String>) {
      if (GraphicsEnvironment.isHeadless()) exitProcess(1)
      val field = JPasswordField(30)
      val answer = JOptionPane.showConfirmDialog(null, arrayOf(args.firstOrNull() ?: "Passphrase:", field), "SSH",
                                                 JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)
      if (answer != JOptionPane.OK_OPTION) exitProcess(1)
      println(String(field.password))
      exitProcess(0)
    }
  }
}
