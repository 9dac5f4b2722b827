/*
 * Shares one UDP socket among listeners. A daemon thread started at construction receives each
 * datagram and hands a copy of its bytes to every handler registered for the sender's address.
 * Ending the wrapper's lifetime closes the socket, which stops that loop, and then waits up to one
 * second for the thread.
 */
package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** An [IDatagramSocketWrapper] over [socket]: a daemon thread receives the packets until [lifetime] ends. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val handlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()

  override val localAddress: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress

  init {
    val receiver = thread(name = "Datagram receiver $localAddress", isDaemon = true) { receiveLoop() }
    lifetime.onTermination {
      socket.close()
      receiver.join(1000)
    }
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(bytes, bytes.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val list = handlers.computeIfAbsent(address) { CopyOnWriteArrayList() }
    list.add(handler)
    lifetime.onTermination { list.remove(handler) }
  }

  private fun receiveLoop() {
    val buffer = ByteArray(64 * 1024)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        // Closing the socket in the termination callback makes this call throw a SocketException,
        // which ends the loop.
        socket.receive(packet)
      }
      catch (e: SocketException) {
        break
      }
      // The bytes are copied because the next receive reuses the buffer.
      val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
      val from = packet.socketAddress as InetSocketAddress
      for (handler in handlers[from].orEmpty()) {
        // A failing handler is logged, and the handlers after it still get the packet.
        try {
          handler(bytes)
        }
        catch (t: Throwable) {
          logger.warn("Packet handler for $from failed", t)
        }
      }
    }
  }

  private companion object {
    val logger = Logger.getInstance(DatagramSocketWrapper::class.java)
  }
}
