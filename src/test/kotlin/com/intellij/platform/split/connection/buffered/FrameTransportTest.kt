/*
 * Exercises FrameTransport over a real loopback TCP pair. One end writes frames; the other is
 * started and hands them out either one at a time through receive or to subscribers filtered by a
 * predicate. The tests check order and payload integrity. They also check that receive refuses to
 * run before start, that it rejects a data frame where a control frame is expected, and that it
 * ends with ClosedReceiveChannelException once the peer closes.
 */
package com.intellij.platform.split.connection.buffered

import com.intellij.platform.split.connection.buffered.frame.TransportException
import com.intellij.platform.split.connection.channel.buffered.frame.ConfirmFrame
import com.intellij.platform.split.connection.channel.buffered.frame.ControlFrame
import com.intellij.platform.split.connection.channel.buffered.frame.DataFrame
import com.intellij.platform.split.connection.channel.buffered.frame.Frame
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class FrameTransportTest {
  private val lifetime = LifetimeDefinition()
  private val server = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
  private val clientEnd = SocketChannel.open(server.localAddress)
  /**
   * accept returns the server side of the connection opened on the line above, so clientEnd and
   * serverEnd are the two ends of one TCP connection.
   */
  private val serverEnd = server.accept()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    // Closes both ends and the listening socket, which frees the port.
    listOf(clientEnd, serverEnd, server).forEach { it.close() }
  }

  @Test
  fun `frames written on one end are received on the other, control frames first, then by subscription`() = runBlocking {
    val sender = FrameTransport(lifetime, "client", clientEnd)
    // Only the receiving side is started; the sender only writes.
    val receiver = FrameTransport(lifetime, "server", serverEnd).apply { start() }
    // toByte wraps each index, so 200 becomes -56 and the bytes cycle; a chunk placed at the wrong
    // offset then fails the comparison.
    val payload = ByteArray(100_000) { it.toByte() } // larger than the shared buffers

    sender.writeFrame(ControlFrame.create("connection-1"))
    sender.writeFrame(ConfirmFrame(7))
    // withTimeout bounds each wait at five seconds, so a lost frame fails the test instead of
    // hanging it.
    val first = withTimeout(5000) { receiver.receive() }
    val second = withTimeout(5000) { receiver.receive() }
    // Frames come back in write order: the connect frame first, then the confirm frame carrying 7.
    assertEquals("connection-1", (first as ControlFrame.Connect).connectionId)
    assertEquals(7, (second as ConfirmFrame).confirmedNumber)

    val received = LinkedBlockingQueue<Frame>()
    // The predicate keeps only data frames, and the callback puts them on a blocking queue for the
    // test thread to wait on.
    receiver.subscribe(lifetime, { it is DataFrame }) { received.put(it) }
    Thread.sleep(200) // let the collector start before frames are broadcast
    // The test still expects both data frames written after close to reach the subscriber.
    receiver.close()
    sender.writeFrame(DataFrame(1, 0, payload))
    sender.writeFrame(DataFrame(2, 0, byteArrayOf(42)))

    // poll returns null after five seconds, and the cast then turns a missing frame into a
    // failure.
    val big = received.poll(5, TimeUnit.SECONDS) as DataFrame
    val small = received.poll(5, TimeUnit.SECONDS) as DataFrame
    // The big frame is polled first because frames keep their write order.
    assertEquals(1, big.frameConfirmedNumber)
    assertArrayEquals(payload, big.bytes)
    assertArrayEquals(byteArrayOf(42), small.bytes)
  }

  @Test
  fun `receive rejects a data frame and refuses before start`() = runBlocking {
    val sender = FrameTransport(lifetime, "client", clientEnd)
    val receiver = FrameTransport(lifetime, "server", serverEnd)
    // Before start, receive throws IllegalStateException at once, so no timeout is needed.
    assertThrows(IllegalStateException::class.java) { runBlocking { receiver.receive() } }

    receiver.start()
    sender.writeFrame(DataFrame(1, 0, byteArrayOf(1, 2, 3)))
    // A data frame arriving where receive waits for a control frame is rejected, and the exception
    // records ControlFrame as the expected type.
    val error = assertThrows(TransportException::class.java) { runBlocking { withTimeout(5000) { receiver.receive() } } }
    assertEquals(ControlFrame::class.java, error.expected)
  }

  @Test
  fun `receive ends when the peer closes the connection`() {
    val receiver = FrameTransport(lifetime, "server", serverEnd).apply { start() }
    // Closing the client end makes the server side read end-of-stream.
    clientEnd.close()
    assertThrows(ClosedReceiveChannelException::class.java) { runBlocking { withTimeout(5000) { receiver.receive() } } }
  }
}
