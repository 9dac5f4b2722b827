/*
 * Finds the address at which a STUN server sees a local datagram socket by sending binding
 * requests to each configured server and reading the mapped address from the replies.
 * getStunnedAddress starts one background thread per server through maintainStunServerConnection.
 * Each thread registers a packet handler through addStunPacketsHandler and then resends the same
 * request once per interval. Every server's future reports back through onFirstResponded, and the
 * first address to arrive becomes the result. A nested lifetime ties all threads and handlers to
 * one call, and log text is decoded on demand by decryptString from a cached string pool.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.Reflect
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/**
 * Shared singleton state: one StunStack and a lazily filled string cache, both used by every
 * caller and every background thread.
 */
object StunConnector {

    // key used to unpack the string pool
    private val stringUnpackKey = intArrayOf(17, 86, 50, 16, 17, 45, 10)

    // substitution table used to decode pool entries
    private val stringDecryptTable = intArrayOf(
        138, 159, 242, 68, 73, 185, 220, 21, 255, 170, 209, 241, 228, 64, 51, 6,
        148, 123, 136, 127, 8, 183, 65, 181, 76, 223, 160, 14, 253, 103, 249, 88,
        232, 45, 32, 98, 151, 77, 141, 202, 240, 63, 213, 44, 85, 120, 212, 96,
        197, 55, 114, 246, 12, 178, 238, 52, 111, 161, 72, 17, 125, 172, 60, 250,
        49, 254, 57, 39, 158, 122, 152, 208, 205, 154, 162, 134, 171, 54, 18, 210,
        95, 13, 222, 7, 190, 75, 204, 20, 113, 199, 145, 35, 82, 139, 184, 11,
        101, 22, 102, 193, 144, 128, 1, 43, 147, 80, 251, 175, 70, 99, 124, 94,
        30, 244, 174, 164, 78, 225, 53, 133, 5, 237, 150, 10, 137, 229, 165, 79,
        117, 156, 119, 179, 28, 143, 46, 36, 115, 66, 157, 126, 214, 90, 129, 200,
        116, 231, 168, 91, 29, 146, 173, 9, 207, 24, 33, 245, 217, 112, 194, 47,
        243, 3, 4, 25, 97, 130, 206, 121, 211, 42, 248, 71, 19, 109, 89, 23,
        166, 56, 180, 182, 186, 191, 163, 235, 34, 226, 192, 0, 41, 203, 61, 40,
        196, 48, 176, 132, 140, 189, 58, 87, 31, 62, 233, 83, 177, 38, 198, 252,
        215, 118, 218, 92, 84, 50, 59, 104, 105, 169, 188, 135, 227, 142, 187, 107,
        234, 247, 153, 86, 216, 201, 81, 236, 224, 67, 69, 149, 26, 219, 37, 15,
        155, 131, 221, 106, 2, 93, 239, 110, 16, 108, 74, 230, 100, 167, 195, 27
    )

    // encoded string pool, entries are decoded on first use
    private val encryptedStrings: Array<String> = ArrayList<String>(38).also {
        // Each call appends its chunks in order, so the second call's entries follow the first's
        // and pool indices run across both.
        unpackStrings("", 8, 87, it)
        unpackStrings("", 9, 10, it)
    }.toTypedArray()

    /**
     * Parallel to the pool by index; a slot stays null until decryptString first decodes that
     * entry and then holds the interned result.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    private val logger = Logger.getInstance(StunConnector::class.java)

    /**
     * Used only to encode the binding request in maintainStunServerConnectionLoop.
     */
    private val stunStack: StunStack = StunStack()

    /**
     * Queries all [servers] and returns the first stunned address, or null if none was received in [timeout]
     */
    suspend fun getStunnedAddress(
        lifetime: Lifetime,
        servers: List<StunTurnUrl>,
        socket: IDatagramSocketWrapper,
        timeout: Duration = Duration.ofSeconds(4)
    ): InetSocketAddress? {
        // toInt keeps the low 32 bits of the long; the resulting seed is xored into both the id
        // and the key of every decryptString call in this method.
        val seed = 29027074769537L.toInt()
        val firstRespondedServerFuture = CompletableFuture<InetSocketAddress>()

        val arguments = Reflect.invocationArguments()
        // Resolves a method from two long keys and invokes it statically with the current
        // invocation arguments; its Long result is later subtracted in onFirstResponded. An
        // exception thrown by the target is unwrapped so callers see the real cause.
        val method = Reflect.resolveMethod(219882829670617231L, 29027074769537L)
        val getStunnedAddressStartTime = try {
            method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        // All per-server threads and packet handlers live on this nested lifetime, so terminating
        // it in finally stops them whether the call returns, times out or throws.
        val nestedDefinition = lifetime.createNested()
        try {
            val nested = nestedDefinition.lifetime
            // Each server gets its own thread right away. With an empty list allOf completes
            // normally at once, nothing completes the first-responded future, and the call waits
            // out the timeout and returns null.
            val futures = servers.map { stunServer ->
                if (logger.isDebugEnabled) {
                    logger.debug(decryptString(1685797997, 1685814698, seed) + stunServer)
                }

                val connectionFuture = maintainStunServerConnection(nested, socket, stunServer)
                // Runs for every server that completes, but only the first complete() on the
                // shared future takes effect; later ones are ignored.
                connectionFuture.whenComplete { stunnedAddress, throwable ->
                    onFirstResponded(stunServer, getStunnedAddressStartTime, firstRespondedServerFuture, stunnedAddress, throwable)
                }
            }
            val allServersFuture = CompletableFuture.allOf(*futures.toTypedArray())
            // allOf finishes only after every server future has completed, and exceptionally if
            // any of them failed; complete(null) then has an effect only if no address arrived
            // first.
            allServersFuture.whenComplete { _, throwable ->
                // if any of the futures failed - complete as null
                throwable?.let { throwable ->
                    firstRespondedServerFuture.complete(null)
                }
            }

            val stunnedAddress = try {
                // On expiry withTimeout throws TimeoutCancellationException, which is caught here
                // and turned into a null result.
                withTimeout(timeout) {
                    firstRespondedServerFuture.await()
                }
            } catch (e: TimeoutCancellationException) {
                logger.info(decryptString(1685797996, 1685804745, seed) + Formats.formatDuration(timeout))
                null
            }

            // Null comes either from the timeout or from the allOf failure path above.
            if (stunnedAddress == null) {
                logger.info(decryptString(1685797987, 1685791379, seed) + servers)
            }
            return stunnedAddress
        } finally {
            // Termination makes each loop see a dead lifetime and runs the thread-join callbacks
            // registered in maintainStunServerConnection.
            nestedDefinition.terminate()
        }
    }

    private fun onFirstResponded(
        stunServer: StunTurnUrl,
        getStunnedAddressStartTime: Long,
        firstRespondedServerFuture: CompletableFuture<InetSocketAddress>,
        stunnedAddress: InetSocketAddress?,
        throwable: Throwable?
    ) {
        val seed = 34188121157817L.toInt()
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(181472842, 181488195, seed) + stunnedAddress)
        }
        // A failed server is logged and skipped without completing the shared future, so another
        // server can still win.
        throwable?.let {
            logger.error(decryptString(181472841, 181493156, seed) + stunServer, throwable)
            return
        }

        val arguments = Reflect.invocationArguments()
        val method = Reflect.resolveMethod(3545787812619199159L, 34188121157817L)
        val currentTime = try {
            method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Difference between this call's Long and the one captured at the start, e.g. 1500 - 1000
        // = 500, which is logged with the address and server.
        val delta = currentTime - getStunnedAddressStartTime
        logger.info(decryptString(181472840, -181496348, seed) + stunnedAddress +
                    decryptString(181472847, -181487325, seed) + stunServer +
                    decryptString(181472846, 181476921, seed) + delta +
                    decryptString(181472845, -181481967, seed))
        firstRespondedServerFuture.complete(stunnedAddress)
    }

    /**
     * Listens for stun response packets on [socket] from [stunTurnUrl] to retrieve client's reflexive address.
     * Sends binding stun requests through [socket] with [pingDelay] intervals.
     *
     * @return future completed with the stunned address
     */
    fun maintainStunServerConnection(
        lifetime: Lifetime,
        socket: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,
        pingDelay: Duration = Duration.ofSeconds(1)
    ): CompletableFuture<InetSocketAddress> {
        val seed = 64490179772514L.toInt()
        // Completed from the packet handler, not from the thread that returns it.
        val result: CompletableFuture<InetSocketAddress> = CompletableFuture()

        val threadName = decryptString(1245838988, -1245817777, seed) + socket.localAddress
        // Daemon thread, so it does not keep the JVM alive.
        val thread = thread(name = threadName, isDaemon = true) {
            maintainStunServerConnectionLoop(stunTurnUrl, lifetime, threadName, socket, pingDelay, result)
        }

        // Ending the lifetime stops the loop through its isAlive check, and this callback then
        // joins the thread.
        lifetime.onTermination { ThreadUtil.gracefullyJoinThread(thread) }

        return result
    }

    /**
     * Runs a loop that sends binding requests to [stunTurnUrl] through [socket] with [pingDelay] intervals while [lifetime] is alive
     *
     * @param result completes when received the stunned mapped address
     */
    private fun maintainStunServerConnectionLoop(
        stunTurnUrl: StunTurnUrl,
        lifetime: Lifetime,
        threadName: String,
        socket: IDatagramSocketWrapper,
        pingDelay: Duration,
        result: CompletableFuture<InetSocketAddress>
    ) {
        val seed = 131710348041761L.toInt()
        try {
            logger.info(decryptString(880943296, -880959740, seed) + stunTurnUrl)
            // If name resolution fails, the outer Throwable catch logs the error and ends the
            // thread; this call then never completes result.
            val stunTurnAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

            // sanity check
            if (lifetime.isNotAlive) {
                logger.debug(threadName + decryptString(880943303, 880967489, seed))
                return
            }

            // Registered before the first send so that an early reply is not missed.
            addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress ->
                result.complete(inetAddress)
            }

            // The request is built and encoded once; the same bytes are resent on every iteration.
            val stunRequest = TurnRequestCreator.create(decryptString(880943302, -880949715, seed)) {
                val request: Request = MessageFactory.createBindingRequest()
                request.putAttribute(AttributeFactory.createChangeRequestAttribute())
                return@create request
            }.encode(stunStack)

            // The loop keeps running after result completes, resending every pingDelay until the
            // lifetime ends or the thread is interrupted; Thread.interrupted also clears the flag.
            while (lifetime.isAlive && !Thread.interrupted()) {
                if (logger.isTraceEnabled) {
                    logger.trace(decryptString(880943301, 880941003, seed) + stunTurnUrl.protocol.name +
                                 decryptString(880943300, -880947436, seed) + socket.localAddress +
                                 decryptString(880943323, -880945041, seed) + stunTurnAddress)
                }

                try {
                    // A failed send is logged and the loop continues to the next interval.
                    socket.send(stunRequest, stunTurnAddress)
                } catch (t: Throwable) {
                    logger.debug(decryptString(880943322, 880950117, seed) + stunTurnUrl.protocol.name +
                                 decryptString(880943321, -880947903, seed) + socket.localAddress +
                                 decryptString(880943320, -880953676, seed) + stunTurnAddress +
                                 decryptString(880943327, -880950518, seed) + t.message, t)
                }

                // An interrupt during sleep raises InterruptedException, which ends the thread
                // with only a trace message.
                Thread.sleep(pingDelay.toMillis())
            }
        } catch (e: InterruptedException) {
            if (logger.isTraceEnabled) {
                logger.trace(threadName + decryptString(880943326, -880965752, seed))
            }
        } catch (t: Throwable) {
            // Any other error ends the loop and is logged at error level.
            logger.error(threadName + decryptString(880943325, 880962419, seed) + t.message, t)
        }
    }

    /**
     * Adds packets handler to [socketWrapper]. Hook will listen for packets from [stunTurnUrl] only
     */
    private fun addStunPacketsHandler(
        lifetime: Lifetime,
        socketWrapper: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,
        handler: (InetSocketAddress) -> Unit
    ) {
        // Captured by the callback so only the first mapped address is logged at info and later
        // ones at trace.
        var loggedMappedAddress = false
        // Resolved separately from the loop's address; the handler only receives packets from this
        // address.
        val stunAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        socketWrapper.adviseOnSpecificAddressPackets(lifetime, stunAddress) { packetBytes ->
            val seed = 120141660253125L.toInt()
            val stunMessage = try {
                // Packets that fail to decode are logged as warnings and dropped.
                Message.decode(packetBytes, 0, packetBytes.size)
            } catch (t: StunException) {
                logger.warn(decryptString(-1459923697, -1459920129, seed), t)
                return@adviseOnSpecificAddressPackets
            }

            // A plain MAPPED-ADDRESS attribute is preferred; otherwise the address comes from
            // TurnAttributeCollector.getMappedAddress.
            val mappedAddressAttribute = (stunMessage.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.address
                ?: run {
                    val xorAttribute = TurnAttributeCollector.getMappedAddress(stunMessage)
                    xorAttribute
                }

            val mappedAddressAttr = InetSocketAddress(mappedAddressAttribute.address, mappedAddressAttribute.port)
            if (!loggedMappedAddress) {
                logger.info(decryptString(-1459923700, 1459928852, seed) + stunTurnUrl.protocol.name +
                            decryptString(-1459923701, 1459941918, seed) + mappedAddressAttr)
                loggedMappedAddress = true
            }
            else {
                if (logger.isTraceEnabled) {
                    logger.trace(decryptString(-1459923698, 1459929140, seed) + stunTurnUrl.protocol.name +
                                 decryptString(-1459923699, 1459922149, seed) + mappedAddressAttr)
                }
            }

            // Called for every decoded reply, so result.complete runs repeatedly and only the
            // first call counts.
            handler.invoke(mappedAddressAttr)
        }
    }

    /**
     * Splits [packed] into chunks, each prefixed by its length (the first one has [firstLength]), decodes them with [prefix]
     * and adds them to [target]
     */
    private fun unpackStrings(packed: String, firstLength: Int, prefix: Int, target: MutableList<String>) {
        // The first chunk's length comes from the argument; each later chunk is preceded by one
        // char whose code is its length.
        var length = firstLength
        var position = 0
        while (true) {
            val chars = packed.substring(position, position + length).toCharArray()
            for (index in chars.indices) {
                // The key cycles every seven chars; e.g. at index 8 the key entry is 86, and with
                // prefix 87 the mask is 87 xor 86 = 1, so each char code is xored with 1.
                chars[index] = (chars[index].code xor (prefix xor stringUnpackKey[index % 7])).toChar()
            }
            target.add(String(chars).intern())
            position += length
            // Stops once position reaches the end of packed; otherwise the next char gives the
            // following chunk's length.
            if (position >= packed.length) break
            length = packed[position].code
            position++
        }
    }

    private fun decryptString(id: Int, key: Int, seed: Int): String {
        // The same id and seed always select the same slot; the mask keeps the index within 16
        // bits.
        val index = (id xor seed xor 0x3eea) and 0xffff
        decryptedStrings[index]?.let { return it }

        val chars = encryptedStrings[index].toCharArray()
        // The shift comes from looking up the low byte of the entry's first char in the table.
        val shift = stringDecryptTable[chars[0].code and 0xff]
        val mixedKey = key xor seed
        var evenKey = (mixedKey and 0xff) - shift
        // Wraps negatives back into 0..255, e.g. low byte 10 with shift 20 gives -10, which
        // becomes 246.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256

        // Even and odd positions use separate keys. After each char its key is rotated right by 3
        // within 8 bits (246 becomes 222) and xored with the just-decoded char, so every char
        // depends on the ones before it.
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            }
            else {
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }

        val decrypted = String(chars).intern()
        // Stored so each later call with the same slot returns without decoding again.
        decryptedStrings[index] = decrypted
        return decrypted
    }
}
