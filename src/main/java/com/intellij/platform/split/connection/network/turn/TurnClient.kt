/*
 * Runs TURN requests against one server over a shared socket. Each request is encoded and sent,
 * and its caller blocks until a reply with the same transaction id arrives through the socket's
 * packet handler or five seconds pass. An allocate reply becomes a TurnAllocation whose lifetime
 * is nested in the client's, and it replaces the previous allocation. Refresh updates that
 * allocation's expiry, and channel bind records the peer in the socket's channel map. Keep-alive
 * work runs on the IO dispatcher within the client's lifetime.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration

/**
 * A client of the TURN server at [serverAddress], talking through [socket] while [lifetime] lasts. It holds one
 * allocation and the channels bound to peers; [startKeepAlive] keeps them from expiring.
 */
class TurnClient(val socket: TurnSocket, private val serverAddress: InetSocketAddress, private val lifetime: Lifetime) {
  val isKeepAliveThreadRunning = AtomicBoolean(false)

  @Volatile
  var activeAllocationOrNull: TurnAllocation? = null
    private set

  private val stunStack = StunStack()
  /**
   * Holds the futures of requests that are waiting for a reply, keyed by the transaction id as a
   * string; onPacket completes them.
   */
  private val pending = ConcurrentHashMap<String, CompletableFuture<Response>>()

  init {
    // Only packets from the server address reach onPacket, and the registration ends with the
    // client's lifetime.
    socket.wrapper.adviseOnSpecificAddressPackets(lifetime, serverAddress) { bytes -> onPacket(bytes) }
  }

  /** Asks the server for a relayed address; it replaces the allocation held before. */
  fun allocate(): TurnAllocation {
    val response = exchange("allocate", TurnRequestCreator.create("allocate") { MessageFactory.createAllocateRequest() })
    val relayed = response.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute
                  ?: throw TurnError("The allocate response has no relayed address")
    // Without a LIFETIME attribute the grant counts as 600 seconds, so the allocation asks for a
    // refresh after 540 s (600 minus a margin of min(60, 300) = 60).
    val allocation = TurnAllocation(relayed.getAddress(response.transactionID), lifetime.createNested(), grantedSeconds(response))
    // The old allocation's lifetime ends only after the new one is built, so a failed or refused
    // request leaves the old allocation in place.
    activeAllocationOrNull?.lifetime?.terminate()
    activeAllocationOrNull = allocation
    return allocation
  }

  fun refreshAllocation() {
    val allocation = activeAllocationOrNull ?: throw TurnError("There is no allocation to refresh")
    // Asks for 600 seconds again; the granted value in the reply, when present, sets the new
    // expiry.
    val response = exchange("refresh", TurnRequestCreator.create("refresh") { MessageFactory.createRefreshRequest(ALLOCATION_SECONDS) })
    allocation.refreshed(grantedSeconds(response))
  }

  /** Binds (or renews) channel [channelNumber] to [peer]. */
  fun channelBind(channelNumber: Char, peer: TransportAddress) {
    // the peer address is xor-ed with the transaction id, so the request keeps the id it is created with
    val transactionId = TransactionID.createNewTransactionID().bytes
    val request = MessageFactory.createChannelBindRequest(channelNumber, peer, transactionId).apply { transactionID = transactionId }
    exchange("channel bind", request)
    // The channel is recorded only after the server accepted the bind, since exchange throws on a
    // refusal or a timeout.
    socket.peersByChannel[channelNumber] = PeerChannel(channelNumber, InetSocketAddress(peer.address, peer.port))
  }

  /** Starts the task that refreshes the allocation and the channels every [refreshDelay], unless it runs already. */
  fun startKeepAlive(refreshDelay: Duration) {
    if (isKeepAliveThreadRunning.get()) return
    lifetime.launch(Dispatchers.IO) { KeepAliveThreadTask(this@TurnClient, lifetime, refreshDelay)() }
  }

  private fun exchange(name: String, request: Request): Response {
    val key = TransactionID.toString(request.transactionID)
    val answer = CompletableFuture<Response>()
    // The future is registered before sending, so a fast reply always finds a future to complete.
    pending[key] = answer
    try {
      socket.wrapper.send(request.encode(stunStack), serverAddress)
      val response = answer.get(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
      if (!response.isSuccessResponse) throw TurnError("The TURN server refused the $name request")
      return response
    }
    catch (e: TimeoutException) {
      throw TurnError("The TURN server did not answer the $name request")
    }
    finally {
      // The entry is removed on every exit, so a reply arriving after a timeout finds no entry and
      // onPacket drops it.
      pending.remove(key)
    }
  }

  private fun onPacket(bytes: ByteArray) {
    val message = try {
      Message.decode(bytes, 0, bytes.size)
    }
    catch (e: StunException) {
      logger.debug("Not a STUN message from $serverAddress", e)
      return
    }
    // Requests and indications from the server are ignored, and a response with no waiting request
    // is dropped.
    if (message is Response) pending[TransactionID.toString(message.transactionID)]?.complete(message)
  }

  private fun grantedSeconds(response: Response): Int =
    (response.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: ALLOCATION_SECONDS

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)

    private const val ALLOCATION_SECONDS = 600
    private const val REQUEST_TIMEOUT_MS = 5000L
  }
}
