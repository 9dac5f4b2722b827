/*
 * Checks that several connection classes fail on first use in their static initializers, each with
 * a StringIndexOutOfBoundsException as cause. It also checks that a TURN keep-alive task fails
 * with an IllegalStateException after marking its thread as running. A loopback server socket and
 * a lifetime are shared within each test and released in tearDown. Socket channels opened against
 * the server connect without any accept call, because the operating system queues the connection
 * in its backlog.
 */
package com.intellij.platform.split.connection

import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.buffered.BufferedByteChannel
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.registry.WireEntryRegistry
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.intellij.platform.split.connection.channel.SplitChannel
import com.intellij.platform.split.connection.creator.ConnectionCreatorRegistry
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.intellij.platform.split.connection.network.turn.KeepAliveThreadTask
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnSocket
import com.intellij.platform.split.connection.socket.SocketConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.function.Executable
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import kotlin.time.Duration.Companion.milliseconds

/** The connection classes whose string tables are emptied in the sources stop when first used. */
class HiddenStringTablesTest {
  /**
   * JUnit creates a new instance for each test method, so each test gets its own lifetime and
   * server socket.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * Port 0 gives a free ephemeral port; the channel is bound, but accept is never called.
   */
  private val server = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    server.close()
  }

  /**
   * Each use needs its own assertThrows and must be the first use of its class. After a failed
   * initialization the class is marked as erroneous, and later uses raise NoClassDefFoundError
   * instead of ExceptionInInitializerError.
   */
  private fun assertStopsAtStringTable(use: Executable) {
    val error = assertThrows(ExceptionInInitializerError::class.java, use)
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun `channels, socket connection, creators, STUN and the widget model stop at their string tables`() {
    assertStopsAtStringTable { SplitChannel(lifetime, "split", false) }
    assertStopsAtStringTable { SocketConnection(lifetime, "socket", SocketChannel.open(server.localAddress)) }
    assertStopsAtStringTable { BufferedByteChannel(lifetime, "buffered", SocketChannel.open(server.localAddress), 10.milliseconds) }
    // runBlocking keeps the suspend call inside the block, so the error surfaces through
    // assertThrows.
    assertStopsAtStringTable { runBlocking { ConnectionCreatorRegistry(lifetime).awaitTransports(lifetime) } }
    // The STUN server is port 1 on loopback, but the test expects the failure to come from class
    // initialization rather than from the network.
    assertStopsAtStringTable {
      val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress()))
      runBlocking { StunConnector.getStunnedAddress(lifetime, listOf(StunTurnUrl(StunTurnUrl.Protocol.STUN, "127.0.0.1", 1)), socket) }
    }
    assertStopsAtStringTable {
      // The anonymous subclass gives the abstract members fixed values, and constructing it runs
      // the base class's initializer.
      object : ConnectionConfigInternalWidgetModel(lifetime, Project("widget", null)) {
        override val componentState = ConnectionConfigurationWidgetState()
        override fun getUiPings(project: Project): IPropertyView<Int> = Property(0)
        override fun getDirectPings(project: Project): IPropertyView<Int> = Property(0)
        override fun getWireStorage() = WireEntryRegistry()
      }
    }
  }

  @Test
  fun `TURN keep-alive stops at its hidden log strings`() {
    // A loopback datagram socket on an ephemeral port, with the TURN server address set to port 1
    // on loopback.
    val socket = TurnSocket(DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress())))
    val client = TurnClient(socket, InetSocketAddress(InetAddress.getLoopbackAddress(), 1), lifetime)
    // The failure here is a plain IllegalStateException whose message mentions hidden strings, not
    // an initializer error.
    val error = assertThrows(IllegalStateException::class.java) {
      runBlocking { KeepAliveThreadTask(client, lifetime, 10.milliseconds)() }
    }
    assertTrue(error.message!!.contains("hidden"))
    // The running flag is still set after the failure, so the task sets it before the failing step
    // and does not reset it on the way out.
    assertTrue(client.isKeepAliveThreadRunning.get())
  }
}
