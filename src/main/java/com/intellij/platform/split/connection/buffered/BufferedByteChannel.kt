/*
 * Turns writes into a queue-and-return operation, with a daemon thread started in the constructor
 * doing the actual writes to the wrapped channel in batches. Reads and close go straight to the
 * delegate. The write path copies the caller's bytes into `pending`, returns the count and leaves
 * the rest to `runWriteLoop`. That loop waits for data, pauses for `flushInterval`, then hands
 * everything queued to `flushPending` as one gathering write. Delegate errors are stored in
 * `failure` and rethrown by later `write` calls. When the lifetime terminates, the thread is
 * joined and interrupted off the caller's thread, and all log text comes from `decode`.
 */
package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.socket.Connection2
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Byte channel that serializes writes onto a dedicated flusher thread.
 */
class BufferedByteChannel<T>(
  private val lifetime: Lifetime,
  private val channelName: String,
  private val delegate: T,
  private val flushInterval: Duration,
) : Connection2, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

  /**
   * Holds the packed string tables and the static helpers that the instance hands its thread work
   * and shutdown to.
   */
  companion object {
    // per-position keys used when unpacking the string table
    private val MASK_KEYS = intArrayOf(125, 40, 28, 57, 32, 51, 61)

    /**
     * decode indexes this table by the low byte of an entry's first character to get the shift it
     * subtracts from both running keys.
     */
    private val SHIFT_TABLE = intArrayOf(
      23, 95, 2, 245, 201, 121, 223, 116, 45, 87, 182, 253, 190, 172, 93, 7,
      216, 69, 183, 145, 226, 39, 104, 122, 211, 49, 60, 123, 135, 89, 240, 173,
      52, 202, 70, 36, 8, 146, 86, 171, 56, 37, 73, 157, 214, 237, 118, 40,
      198, 75, 212, 63, 90, 154, 144, 137, 120, 85, 66, 164, 159, 141, 166, 170,
      241, 28, 156, 32, 234, 6, 217, 74, 29, 51, 222, 64, 119, 248, 188, 47,
      61, 67, 35, 236, 30, 101, 58, 126, 228, 174, 165, 13, 20, 72, 175, 203,
      207, 97, 83, 17, 134, 185, 115, 105, 130, 91, 227, 161, 43, 84, 15, 24,
      250, 100, 133, 11, 191, 225, 71, 88, 16, 215, 4, 12, 102, 81, 142, 163,
      5, 131, 96, 82, 224, 129, 209, 178, 106, 232, 199, 62, 206, 181, 68, 189,
      247, 136, 125, 176, 153, 238, 218, 53, 34, 140, 50, 78, 99, 25, 92, 77,
      221, 213, 233, 196, 112, 117, 242, 194, 113, 1, 38, 33, 147, 167, 205, 111,
      41, 80, 235, 55, 204, 114, 76, 22, 220, 14, 160, 149, 244, 127, 109, 229,
      252, 158, 128, 57, 168, 107, 187, 124, 197, 139, 177, 151, 138, 195, 230, 180,
      108, 42, 46, 132, 18, 19, 0, 31, 150, 192, 208, 186, 110, 65, 27, 254,
      243, 103, 255, 193, 98, 10, 143, 249, 219, 26, 44, 54, 200, 48, 179, 59,
      210, 184, 152, 239, 162, 251, 148, 21, 9, 94, 79, 169, 155, 246, 3, 231,
    )

    /**
     * Built once when the class is initialised, and only read afterwards by decode.
     */
    private val encoded: Array<String?> = unpackStrings()
    /**
     * Lazily filled cache, 32 slots like `encoded`, so decode only works for index values 0 to 31.
     */
    private val decoded = arrayOfNulls<String>(32)

    // Unpacks two length-prefixed tables, the first masked with 27 and the second with 95
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(32)
      var count = 0
      var data = ""
      var entryLength = '\b'.code
      var position = -1
      var mask = 27
      var firstTable = true
      // Each pass reads `entryLength` characters starting one past the current length character,
      // then takes the next length from the character that follows. When the data runs out, the
      // second table's settings are loaded once, and running out a second time ends the loop.
      while (true) {
        position++
        strings[count++] = unmask(data.substring(position, position + entryLength), mask)
        position += entryLength
        if (position < data.length) {
          entryLength = data[position].code
          continue
        }
        if (!firstTable) break
        firstTable = false
        data = ""
        entryLength = '7'.code
        position = -1
        mask = 95
      }
      return strings
    }

    /**
     * Keys cycle every 7 characters, for example index 8 with mask 27 XORs with 27 xor
     * MASK_KEYS[1] = 27 xor 40 = 51.
     */
    private fun unmask(text: String, mask: Int): String {
      val chars = text.toCharArray()
      var index = 0
      do {
        chars[index] = (chars[index].code xor (mask xor MASK_KEYS[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Looks up an entry of the packed string table and caches its plain form
    private fun decode(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the mix of id, salt and the constant are kept, and the result must
      // land below 32 to hit the tables.
      val index = (id xor salt xor 0xffff9761.toInt()) and 0xffff
      if (decoded[index] == null) {
        val chars = encoded[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Keys wrap into 0..255, for example a low byte of 16 with a shift of 23 gives -7, which
        // becomes 249.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions each keep a running key, rotated right by 3 within 8 bits and
        // XORed with the decoded character, so every character depends on all earlier ones of its
        // parity and decoding must run front to back.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Once cached, later calls that reach the same index return this string whatever seed they
        // pass.
        decoded[index] = String(chars).intern()
      }
      return decoded[index]!!
    }

    /**
     * Runs on the flusher thread for its whole life and ends only on a recorded failure, an
     * interrupt or an unexpected throwable.
     */
    private fun runWriteLoop(g: BufferedByteChannel<*>) {
      val salt = 7058391525502L.toInt()
      ChannelLogs.logger().debug(
        "${decode(-1760270100 - -(-27108).toChar().code, 1760270100 - 14502, salt)}${g.channelName}${decode(-1760270100 - -(-27109).toChar().code, -1760270100 - -(-31560).toChar().code, salt)}"
      )
      try {
        while (g.failure.get() == null && !Thread.currentThread().isInterrupted) {
          ChannelLogs.logger().trace { "${g.name}${decode(-1760270100 - -(-27110).toChar().code, 1760270100 - (-32235).toChar().code, salt)}" }
          // Waits up to one second, and a null result is fine because flushPending then just
          // drains whatever is queued.
          val payload = g.pending.poll(1000, TimeUnit.MILLISECONDS)
          ChannelLogs.logger().trace { "${g.name}${decode(-1760270100 - -(-27111).toChar().code, 1760270100 - 7204, salt)}${g.pending.size}" }
          // The pause lets more writes gather into the same batch, and an interrupt during it ends
          // the loop through the InterruptedException handler.
          Thread.sleep(g.flushInterval.toLong(DurationUnit.MILLISECONDS))
          g.flushPending(payload)
          // Keeps flushing while writes arrive during a flush, so they are not held back for
          // another poll cycle.
          while (g.pending.isNotEmpty() && g.failure.get() == null) {
            g.flushPending()
          }
        }
      }
      catch (e: InterruptedException) {
        // Interruption is the normal stop signal sent by awaitThread.
        ChannelLogs.logger().debug { "${g.name}${decode(-1760270100 - -(-27112).toChar().code, 1760270100 - 16326, salt)}" }
      }
      catch (th: Throwable) {
        ChannelLogs.logger().error("${g.name}${decode(-1760270100 - -(-27113).toChar().code, 1760270100 - (-28346).toChar().code, salt)}${th.message}", th)
      }
      // Reached on every exit path.
      ChannelLogs.logger().debug { "${g.name}${decode(-1760270100 - -(-27114).toChar().code, 1760270100 - (-28134).toChar().code, salt)}" }
    }

    /**
     * Runs on the application executor so that lifetime termination does not block for up to a
     * second of joins.
     */
    private fun awaitThread(thread: Thread, g: BufferedByteChannel<*>) {
      val salt = 106823220434470L.toInt()
      val errorLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
      try {
        // Gives the loop up to 500 ms before interrupting it, then waits another 500 ms and only
        // warns if it is still alive.
        thread.join(500)
        thread.interrupt()
        thread.join(500)
        if (thread.isAlive) {
          ChannelLogs.logger().warn("${g.name}${decode(1206106140 + 18749, 1206106140 + (-17550).toChar().code, salt)}")
        }
      }
      catch (t: Throwable) {
        errorLogger.error("${decode(1206106140 + 18748, -1206106140 + -(-24291).toChar().code, salt)}${t.javaClass.name} ${t.message}", t)
      }
    }

    private fun onTerminate(g: BufferedByteChannel<*>, thread: Thread) {
      g.shutdownThread(thread)
    }
  }

  /**
   * Unbounded, so `put` in write never blocks. Each element is a private copy that only the
   * flusher reads.
   */
  private val pending: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Set by the flusher thread and read by caller threads in write and by the loop. A later
   * recorded failure replaces an earlier one.
   */
  private val failure = AtomicReference<Throwable?>()
  private val label = "${decode(-1939442790 - 28383, 1939442790 + 13720, 59955387929561L.toInt())}$channelName"

  /**
   * The thread starts during construction, is a daemon so it does not keep the JVM running, and is
   * stopped only through lifetime termination.
   */
  init {
    val th = thread(
      isDaemon = true,
      name = "${decode(-1939442790 - 28382, -1939442790 - 10660, 59955387929561L.toInt())}$channelName",
      priority = Thread.MAX_PRIORITY
    ) {
      runWriteLoop(this)
    }
    lifetime.onTerminationIfAlive {
      onTerminate(this, th)
    }
  }

  override val name: String
    get() = label

  /**
   * Reflects only the delegate, not the lifetime or a recorded failure.
   */
  override fun isOpen(): Boolean = delegate.isOpen

  /**
   * Does not stop the flusher thread, so later flushes meet a closed delegate, and
   * ClosedChannelException is deliberately not recorded.
   */
  override fun close() {
    val salt = 104706405728986L.toInt()
    ChannelLogs.logger().trace { "$name${decode(602004510 - (-14751).toChar().code, 602004510 - 24285, salt)}" }
    delegate.close()
  }

  /**
   * Reads bypass the queue entirely.
   */
  override fun read(dst: ByteBuffer): Int {
    return delegate.read(dst)
  }

  /**
   * The returned count means bytes accepted into the queue, not bytes written, so a delegate error
   * surfaces only on a later call.
   */
  override fun write(src: ByteBuffer): Int {
    val salt = 30795130790523L.toInt()
    if (!isOpen() || lifetime.isNotAlive) {
      ChannelLogs.logger().trace { "$name${decode(-215216940 + -(-26687).toChar().code, 215216940 + (-28205).toChar().code, salt)}${isOpen()}${decode(-215216940 + -(-26684).toChar().code, 215216940 + (-10166).toChar().code, salt)}${lifetime.isAlive}" }
      throw ClosedChannelException()
    }
    failure.get()?.let { ex ->
      ChannelLogs.logger().trace { "$name${decode(-215216940 + -(-26685).toChar().code, -215348010 - -(-3143).toChar().code, salt)}" }
      throw ex
    }
    val srcCount = src.remaining()
    // An empty source queues nothing and reports 0.
    if (srcCount <= 0) return 0
    // Copying lets the caller reuse `src` at once, for example 100 remaining bytes become a
    // separate 100-byte queued buffer and the call returns 100.
    pending.put(ByteBuffer.wrap(copyRemaining(src))) //copy for flush later
    ChannelLogs.logger().trace { "$name${decode(-215216940 + -(-26690).toChar().code, 215216940 + (-17779).toChar().code, salt)}$srcCount${decode(-215216940 + -(-26691).toChar().code, -215216940 + -(-18416).toChar().code, salt)}" }
    return srcCount
  }

  // Writes the given buffer together with everything queued so far to the delegate
  private fun flushPending(firstElement: ByteBuffer? = null) {
    val salt = 100939828482244L.toInt()
    val payloads = mutableListOf<ByteBuffer>()
    firstElement?.let(payloads::add)
    pending.drainTo(payloads)
    if (payloads.isEmpty()) return
    try {
      val buffers = payloads.toTypedArray()
      ChannelLogs.logger().trace { "$name${decode(492954270 - (-25869).toChar().code, 492954270 - (-19145).toChar().code, salt)}${payloads.sumOf { it.remaining() }}${decode(492954270 - (-25868).toChar().code, -492954270 - -(-8814).toChar().code, salt)}" }
      // Gathering writes may be partial. `buffers` holds the same ByteBuffer objects as
      // `payloads`, so this check sees their positions advance.
      while (payloads.any { it.hasRemaining() }) {
        delegate.write(buffers)
      }
    }
    catch (t: NeedsWriteException) {
      // A NeedsWriteException is not recorded, so write keeps accepting data until the delegate is
      // closed below.
      handleWriteFailure(t, payloads)
    }
    catch (t: Throwable) {
      // Interrupt and closed-channel errors are expected during shutdown and are only handled,
      // while any other error is recorded so later writes throw it.
      when (t) {
        is ClosedByInterruptException, is InterruptedException, is ClosedChannelException -> Unit
        else -> recordFailure(t)
      }
      handleWriteFailure(t, payloads)
    }
  }

  private fun shutdownThread(flushThread: Thread) {
    val salt = 121025091978417L.toInt()
    ChannelLogs.logger().trace { "$name${decode(-1503503970 - 1502, 1503503970 - 4403, salt)}" }
    AppExecutorUtil.getAppExecutorService().execute {
      awaitThread(flushThread, this)
    }
  }


  /**
   * Bytes still remaining in `buffers` are only reported, not requeued, so they are lost. The
   * delegate is then closed if it is still open.
   */
  private fun handleWriteFailure(t: Throwable, buffers: List<ByteBuffer>) {
    val salt = 115148547979429L.toInt()
    ChannelLogs.logger().warn("$name${decode(-474735540 - 11383, -474735540 + -(-29381).toChar().code, salt)}", t)
    if (buffers.any { it.hasRemaining() }) {
      ChannelLogs.logger().warn("$name${decode(-474735540 - 11382, -474735540 - 7338, salt)}")
    }
    if (!isOpen()) return
    ChannelLogs.logger().info("$name${decode(-474735540 - 11381, 474735540 + (-32528).toChar().code, salt)}")
    close()
  }

  private fun recordFailure(t: Throwable) {
    val salt = 91290297020761L.toInt()
    // A failure whose message contains the decoded text, ignoring case, is only logged and never
    // stored in `failure`.
    if (t.message?.contains(decode(-767152710 - 1934, 767152710 - 20540, salt), ignoreCase = true) == true) {
      ChannelLogs.logger().warn("$name${decode(-767152710 - 1933, -767152710 - -20057, salt)}${isOpen()}")
      return
    }
    ChannelLogs.logger().warn("$name${decode(-767152710 - 1932, -767152710 - 5907, salt)}", t)
    failure.set(t)
  }

}
