/*
 * Reliable, ordered delivery of byte frames over a transport that can be replaced. Outgoing data
 * frames go into an unbounded channel, and a coroutine tied to the lifetime drains it under
 * sendLock. That coroutine numbers each frame, records it in pendingFrames and sends it at once
 * when a transport is set and no resend is pending. Incoming data frames pass through
 * onFrameReceived, which drops confirmed frames from pendingFrames and advances frameCounter.
 * After setTransport, the caller must run resendPendingFrames for that transport: it exchanges
 * confirmation numbers, resends what is still pending and clears lastTransport so direct sends
 * resume. Control and close frames skip the queue and go out only while the session is connected.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.channel.buffered.frame.CloseFrame
import com.intellij.platform.split.connection.channel.buffered.frame.ConfirmFrame
import com.intellij.platform.split.connection.channel.buffered.frame.ControlFrame
import com.intellij.platform.split.connection.channel.buffered.frame.DataFrame
import com.intellij.platform.split.connection.channel.buffered.frame.Frame
import com.intellij.platform.split.connection.channel.buffered.frame.factory.FrameFactory
import com.intellij.platform.split.connection.socket.Connection2
import com.intellij.platform.split.connection.socket.TransportSession
import com.intellij.platform.split.connection.creator.TransportInfo
import com.intellij.platform.split.connection.settings.registry.keys.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * Two counters drive the protocol. sentFrameCounter numbers the frames this side sends, and
 * frameCounter holds the highest remote frame number accepted, which outgoing frames carry as
 * their confirmation.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class SplitChannel(
    lifetime: Lifetime,
    channelName: String,
    isPrivate: Boolean,
) : Connection2 {
    /**
     * Every log line of this channel starts with this name, so channels with different channelName
     * values can be told apart in logs.
     */
    override val name: String = decrypt(548527950 + 21633, 548527950 + 29613, 123592527469493L.toInt()) + channelName + ""

    /**
     * Starts at 1, so the first numbered data frame is 1; the drain loop takes values with
     * getAndIncrement.
     */
    private val sentFrameCounter = AtomicInteger(1)

    private val logTag = if (isPrivate) "" else ""

    /**
     * Starts at 0, so processServerFrame expects the first remote data frame to carry number 1.
     */
    private val frameCounter = AtomicInteger()

    /**
     * Numbered frames not yet confirmed by the remote side, oldest at the head. pendingBytes keeps
     * the sum of their lengths and is updated only in addLastSentFrame and pollLastFrame.
     */
    private val pendingFrames = LinkedBlockingQueue<DataFrame>()
    private val pendingBytes = AtomicLong(0)

    /**
     * Because the channel is unbounded, trySend in sendFrameFromQueue never fails for lack of
     * capacity. It fails only after outFrames is closed on lifetime termination.
     */
    private val outFrames = Channel<DataFrame>(Channel.UNLIMITED)

    /**
     * transport is the current session. A non-null lastTransport means a resend for that transport
     * has not finished, and while it is set the drain loop only queues frames.
     */
    private val transport = AtomicReference<TransportInfo?>()

    /**
     * Serializes numbering and sending in the drain loop with resendPendingFrames, so new frames
     * cannot interleave with resent ones.
     */
    private val sendLock = Mutex()
    private val lastTransport = AtomicReference<TransportInfo?>()

    /**
     * Throws IllegalStateException when no transport is set, so control, close and receive paths
     * need setTransport first and fail after disconnect.
     */
    private fun session(): TransportInfo {
        return (transport.get() ?: error("$name${decrypt(878955420 - 12922, 878955420 - 7192, 134798427550046L.toInt())}"))
    }

    private fun session2(): TransportSession {
        return session().session
    }

    val pendingBytesCount: Long
        get() = pendingBytes.get()

    /**
     * The termination callback closes outFrames, which ends the for loop below once the frames
     * already queued are consumed. The coroutine runs on Dispatchers.IO with the timeout from
     * ConnectionSettings.outputChannelTimeOut.
     */
    init {
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decrypt(548527950 + 21632, -548527950 - 32815, 123592527469493L.toInt()),
            ConnectionSettings.outputChannelTimeOut.value, { outFrames.close() },
            Dispatchers.IO
        ) {
            // Numbers queued frames and sends them directly unless a resend for a new transport is still pending.
            for (frame in outFrames) {
                sendLock.withLock {
                    // The placeholder number 0 from sendBytes is replaced here, while the
                    // confirmation number is the one captured at queue time. For example, the
                    // third frame ever drained gets number 3.
                    val numberedFrame = DataFrame(sentFrameCounter.getAndIncrement(), frame.remoteConfirmedNumber, frame.bytes)
                    // The frame is recorded before it is sent, so a frame that is only queued, or
                    // whose send fails, stays pending for resendPendingFrames.
                    addLastSentFrame(numberedFrame)
                    if (transport.get() != null && lastTransport.get() == null) {
                        sendFrameOf(numberedFrame)
                    }
                }
            }
        }
    }

    /**
     * lastTransport is set first so the drain loop never sees the new transport without the resend
     * flag, which would let fresh frames overtake pending ones. Direct sends stay paused until
     * resendPendingFrames(session) finishes.
     */
    fun setTransport(session: TransportInfo) {
        lastTransport.set(session)
        transport.set(session)
    }

    fun sendBytes(bytes: ByteArray) {
        // The frame number is a placeholder; the drain loop assigns the real one. The confirmation
        // field is frameCounter at the time of this call.
        sendFrame(DataFrame(0, frameCounter.get(), bytes))
    }

    /**
     * Data frames are queued and numbered. Control and close frames are written directly, and any
     * other Frame type is logged as an error and dropped.
     */
    fun sendFrame(frame: Frame) {
        val key = 60360889781426L.toInt()
        when (frame) {
            is ControlFrame -> sendControlFrame(frame)
            is DataFrame -> sendDataFrame(frame)
            is CloseFrame -> sendCloseFrame(frame)
            else -> LOG.error(
                "${decrypt(-580640100 + 33318, 580640100 - 33477, key)}${ControlFrame::class.simpleName}" +
                    "${decrypt(-580640100 + 33319, 580640100 - 39389, key)}${DataFrame::class.simpleName}" +
                    "${decrypt(-580640100 + 33316, 580640100 - 39141, key)}$frame" +
                    decrypt(-580640100 + 33317, 580640100 - 31118, key)
            )
        }
    }

    private fun sendCloseFrame(frame: CloseFrame) {
        // Dropped silently when the session is not connected; with no transport set, session()
        // throws instead.
        if (session().session.isConnected) sendFrameOf(frame)
    }

    private fun sendControlFrame(frame: ControlFrame) {
        val key = 14010724776253L.toInt()
        if (!session().session.isConnected) {
            return
        }
        LOG.takeIf { it.isTraceEnabled }?.trace(
            "$name${decrypt(541450170 - 20081, -541450170 + 577, key)}$logTag${decrypt(541450170 - 20082, 541450170 - 12754, key)}$frame"
        )
        sendFrameOf(frame)
    }

    private fun sendDataFrame(frame: DataFrame) {
        sendFrameFromQueue(frame)
    }

    /**
     * Suspends on the session's receive. Any failure is rethrown, and only non-cancellation
     * failures are logged at warn.
     */
    suspend fun receiveControlFrame(): ControlFrame {
        val key = 46372550082032L.toInt()
        LOG.trace { "$name${decrypt(-211809120 - 30490, -211809120 - 13263, key)}${transport.get()?.name}" }
        val frame = try {
            session2().receive()
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                LOG.warn(e)
            }
            LOG.trace { "$name${decrypt(-211809120 - 30472, -211809120 - 32543, key)}" }
            throw e
        }
        LOG.trace { "$name${decrypt(-211809120 - 30489, 211809120 + 21125, key)}" }
        return frame
    }

    /**
     * The acknowledgement is applied before the sequence check, so even a duplicate or late frame
     * still trims pendingFrames. The result is processServerFrame's verdict.
     */
    fun onFrameReceived(frame: DataFrame): Boolean {
        val key = 24453318002271L.toInt()
        LOG.trace {
            "$name${decrypt(2069202090 - 22134, -2069202090 + 33209, key)}$logTag${decrypt(2069202090 - 22135, -2069202090 + 16851, key)}$frame"
        }
        handleAcknowledgement(frame)
        val processed = processServerFrame(frame)
        LOG.trace { "$name${decrypt(2069202090 - 22136, -2069202090 + 7688, key)}$processed" }
        return processed
    }

    private fun sendFrameFromQueue(frame: DataFrame) {
        checkSendResult(outFrames.trySend(frame))
    }

    /**
     * A failure without a cause, which is what trySend returns after a normal close, returns
     * quietly, so the frame is dropped.
     */
    private fun checkSendResult(result: ChannelResult<Unit>) {
        if (result.isSuccess) {
            return
        }
        val error = result.exceptionOrNull() ?: return
        throw error
    }

    /**
     * ClosedChannelException is an IOException, and both are logged at warn and swallowed. Data
     * frames remain in pendingFrames for a later resend, while other throwables are logged as
     * errors and rethrown.
     */
    private fun sendFrameOf(frame: Frame) {
        val key = 30477771742748L.toInt()
        LOG.trace {
            "$name${decrypt(683792190 + 40757, 683792190 + 32728, key)}$logTag${decrypt(683792190 + 40766, -683792190 - 41162, key)}$frame"
        }
        try {
            session2().send(frame)
        } catch (e: Throwable) {
            when (e) {
                is ClosedChannelException -> e.message.let { err ->
                    LOG.warn("$name${decrypt(683792190 + 40767, 683792190 + 27282, key)}${err}", e)
                    LOG.warn("$name${decrypt(683792190 + 40768, 683792190 + 20236, key)}")
                }

                is IOException -> e.message.let { err ->
                    LOG.warn("$name${decrypt(683792190 + 40767, 683792190 + 27282, key)}${err}", e)
                    LOG.warn("$name${decrypt(683792190 + 40768, 683792190 + 20236, key)}")
                }
                else -> {
                    val err = e.message
                    LOG.error("$name${decrypt(683792190 + 40769, 683792190 + 15050, key)}$err")
                    throw e
                }
            }
        }
    }

    private fun handleAcknowledgement(frame: DataFrame) {
        LOG.trace { "${decrypt(183498000 + 31266, 183498000 + 22434, 120589980272470L.toInt())}$frame" }
        // remoteConfirmedNumber is the highest of this side's frame numbers that the remote side
        // has accepted.
        acknowledgeFrames(frame.remoteConfirmedNumber)
    }

    private fun addLastSentFrame(frame: DataFrame) {
        LOG.trace { "$name${decrypt(2105901690 + 45951, 2105901690 + 36058, 129765952871857L.toInt())}$frame" }
        // offer on an unbounded LinkedBlockingQueue always succeeds.
        pendingFrames.offer(frame)
        pendingBytes.addAndGet(frame.length.toLong())
    }

    /**
     * Removes the head, the oldest pending frame. Callers check isNotEmpty first because poll
     * returns null on an empty queue.
     */
    private fun pollLastFrame(): DataFrame {
        return pendingFrames.poll().also {
            pendingBytes.addAndGet(-it.length.toLong())
        }
    }

    private fun peekFirstFrame(): DataFrame {
        return pendingFrames.peek()
    }

    /**
     * Accepts any number above frameCounter and only warns about gaps. With frameCounter at 4,
     * frame 5 is accepted and the counter becomes 5. Frame 7 then logs a warning but is accepted,
     * and the counter becomes 7. A repeated 5 is not greater, so it returns false.
     */
    private fun processServerFrame(clientDataFrame: DataFrame): Boolean {
        val key = 73592826140324L.toInt()
        val expected = frameCounter.get() + 1
        if (expected != clientDataFrame.frameConfirmedNumber) {
            LOG.warn(
                "$name${decrypt(-1438493250 + 43267, -1438493250 + 30982, key)}$logTag" +
                    "${decrypt(-1438493250 + 43268, -1438493250 + 13041, key)}${frameCounter.get() + 1}" +
                    "${decrypt(-1438493250 + 43269, 1438493250 - 20819, key)}${clientDataFrame.frameConfirmedNumber}"
            )
        }

        val frameConfirmedNumber = frameCounter.get()
        return when {
            frameConfirmedNumber < clientDataFrame.frameConfirmedNumber -> {
                LOG.trace {
                    "$name${decrypt(-1438493250 + 43326, 1438493250 - 34057, key)}${frameCounter.get()}" +
                        "${decrypt(-1438493250 + 43327, 1438493250 - 30359, key)}${clientDataFrame.frameConfirmedNumber}"
                }
                frameCounter.set(clientDataFrame.frameConfirmedNumber)
                true
            }
            else -> {
                LOG.warn(
                    "$name${decrypt(-1438493250 + 43328, -1438493250 + 21174, key)}${frameCounter.get()}" +
                        "${decrypt(-1438493250 + 43329, -1438493250 + 11434, key)}${clientDataFrame.frameConfirmedNumber}" +
                        decrypt(-1438493250 + 43322, 1438493250 - 14995, key)
                )
                false
            }
        }
    }

    // Re-synchronizes with the remote side on a new transport and resends the frames it has not confirmed yet.
    suspend fun resendPendingFrames(originalTransport: TransportInfo) {
        val key = 34299386897253L.toInt()
        LOG.info("$name${decrypt(-221901510 - 16898, 221901510 + 27228, key)}${pendingFrames.size}")
        // Tells the remote side which of its frames this side already has. The remote side answers
        // with a ConfirmFrame; any other control frame fails the check with IllegalStateException.
        sendFrame(FrameFactory.createConfirmFrame(frameCounter.get()))
        val response = receiveControlFrame()
        check(response is ConfirmFrame) { "${decrypt(-221901510 - 16895, -221901510 - 7208, key)}$response" }
        LOG.debug { "$name${decrypt(-221901510 - 16896, -221901510 - 19111, key)}${response.confirmedNumber}" }
        // Drops frames the remote side already has. With pending 5, 6 and 7 and a confirmed number
        // of 6, only 7 is resent.
        acknowledgeFrames(response.confirmedNumber)
        // Holding the lock keeps the drain loop from sending new frames during the resend. Frames
        // queued meanwhile wait and go out directly once lastTransport is cleared.
        sendLock.withLock {
            pendingFrames.forEachIndexed { index, frame ->
                LOG.debug {
                    "$name${decrypt(-221901510 - 16901, -221901510 - 29799, key)}${index + 1}" +
                        "${decrypt(-221901510 - 16902, 221901510 + 35295, key)}$logTag" +
                        "${decrypt(-221901510 - 16899, 221901510 + 5507, key)}$frame"
                }
                // Stops if another transport was set or the coroutine was cancelled. The return
                // leaves both forEachIndexed and withLock, releasing the lock but leaving
                // lastTransport set, so direct sends stay paused.
                if (transport.get() != originalTransport || !coroutineContext.isActive) {
                    return
                }
                // A failed send is logged and the loop continues; the frame stays pending either
                // way.
                runCatching { sendFrameOf(frame) }.getOrLogException(LOG)
            }
            // Clears the flag only if it still refers to this transport, so a resend owed to a
            // newer transport is not cancelled.
            lastTransport.compareAndExchange(originalTransport, null)
        }
    }

    fun disconnect() {
        LOG.info("$name${decrypt(-761647770 - 17962, -761647770 - 26802, 104985418895186L.toInt())}")
        // pendingFrames is kept, so a later transport can resend it; meanwhile the drain loop only
        // queues.
        clearTransport()
    }

    /**
     * Removes head frames numbered up to the confirmed number and stops at the first greater one.
     * With pending 3, 4, 5 and a confirmed number of 4, frames 3 and 4 go and 5 stays. An empty
     * queue or a confirmed number below the head changes nothing.
     */
    private fun acknowledgeFrames(remoteFrameConfirmedNumber: Int) {
        val key = 84859395251058L.toInt()
        while (pendingFrames.isNotEmpty()) {
            val peek = peekFirstFrame()
            if (peek.frameConfirmedNumber == remoteFrameConfirmedNumber) {
                pollLastFrame()
                break
            }

            if (peek.frameConfirmedNumber < remoteFrameConfirmedNumber) {
                LOG.trace {
                    "$name${decrypt(-568581660 + 20787, -568581660 + 8494, key)}$logTag" +
                        "${decrypt(-568581660 + 20802, -568581660 + 6108, key)}$remoteFrameConfirmedNumber" +
                        "${decrypt(-568581660 + 20803, 568581660 - 22298, key)}${peek.frameConfirmedNumber}" +
                        "${decrypt(-568581660 + 20785, 568581660 - 2275, key)}$remoteFrameConfirmedNumber"
                }
                pollLastFrame()
            } else {
                LOG.trace {
                    "$name${decrypt(-568581660 + 20787, -568581660 + 8494, key)}$logTag" +
                        "${decrypt(-568581660 + 20800, -568581660 - 6510, key)}$remoteFrameConfirmedNumber" +
                        "${decrypt(-568581660 + 20801, 568581660 - 11289, key)}${peek.frameConfirmedNumber}" +
                        "${decrypt(-568581660 + 20785, 568581660 - 2275, key)}$remoteFrameConfirmedNumber"
                }
                break
            }
        }
    }

    private fun clearTransport() {
        transport.set(null)
        lastTransport.set(null)
    }

    companion object {
        // Substitution table for the first character of an encoded string.
        private val CHAR_OFFSETS = intArrayOf(
            221, 134, 16, 51, 169, 176, 70, 96, 48, 8,
            226, 233, 246, 154, 243, 242, 98, 80, 46, 150,
            227, 207, 136, 55, 229, 81, 27, 196, 255, 151,
            84, 23, 113, 248, 142, 212, 140, 177, 201, 10,
            7, 103, 128, 200, 144, 125, 250, 79, 174, 104,
            166, 1, 187, 64, 251, 254, 197, 106, 131, 224,
            101, 203, 108, 40, 75, 56, 185, 38, 114, 12,
            155, 168, 157, 57, 123, 127, 110, 241, 25, 100,
            253, 153, 88, 132, 184, 0, 164, 66, 31, 138,
            44, 76, 54, 14, 149, 65, 120, 181, 129, 22,
            109, 172, 143, 156, 92, 33, 62, 28, 29, 217,
            208, 99, 148, 235, 244, 20, 90, 39, 178, 222,
            137, 163, 213, 115, 21, 236, 191, 18, 165, 9,
            37, 87, 232, 47, 146, 240, 159, 223, 225, 42,
            6, 130, 102, 3, 249, 195, 58, 97, 111, 234,
            188, 61, 214, 180, 152, 238, 15, 141, 86, 43,
            36, 182, 119, 145, 24, 34, 63, 219, 121, 160,
            5, 193, 107, 89, 202, 60, 139, 192, 49, 26,
            209, 85, 231, 35, 13, 112, 82, 161, 69, 173,
            71, 41, 2, 237, 19, 95, 247, 211, 230, 78,
            50, 245, 216, 53, 133, 52, 190, 220, 126, 117,
            67, 17, 158, 198, 218, 122, 186, 94, 118, 77,
            74, 189, 83, 179, 228, 175, 215, 147, 205, 11,
            210, 93, 170, 135, 105, 167, 206, 91, 171, 252,
            199, 194, 116, 72, 124, 4, 32, 204, 30, 68,
            183, 59, 73, 162, 45, 239,
        )

        /**
         * Both arrays hold 51 entries. decryptedStrings caches each decoded result by the same
         * index, so each entry is decoded once.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val pieces = arrayOfNulls<String>(51)
            var count = 0
            // readPieces returns the next free index, so the second call continues filling where
            // the first stopped.
            count = readPieces("", 8, 37, pieces, count)
            readPieces("", 9, 11, pieces, count)
            encryptedStrings = pieces
            decryptedStrings = arrayOfNulls(51)
        }

        // Splits a length-prefixed blob into pieces; the length of the first piece is passed separately.
        private fun readPieces(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Example: with firstLength 3 and a blob of "abc", a char of code 2 and "de", the
            // pieces are "abc" and "de", and start plus 2 is returned.
            var count = start
            var position = 0
            var length = firstLength
            while (true) {
                target[count++] = unmask(blob.substring(position, position + length), key)
                position += length
                if (position >= blob.length) {
                    return count
                }
                length = blob[position].code
                position++
            }
        }

        private fun unmask(piece: String, key: Int): String {
            val chars = piece.toCharArray()
            var index = 0
            do {
                // The mask repeats every seven characters. Each character is XORed with key XOR
                // mask, so applying the same key again restores the input.
                val mask = when (index % 7) {
                    0 -> 43
                    1 -> 66
                    2 -> 71
                    3 -> 115
                    4 -> 70
                    5 -> 99
                    else -> 96
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        // Lazily decodes an entry of the string table and caches the result.
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // The index keeps the low 16 bits of id XOR key XOR 0x6878 and must fall within the 51
            // table slots.
            val index = (id xor key xor 0x6878) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first character picks an offset from CHAR_OFFSETS. Each
                // starting key is then reduced by that offset and wrapped into 0..255; for
                // example, 10 minus an offset of 20 gives -10, which becomes 246.
                val offset = CHAR_OFFSETS[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each character, its key
                // is rotated right by 3 within 8 bits and XORed with the decoded char. For
                // example, key 1 rotates to 32, and XOR with 'A' (65) gives 97.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
