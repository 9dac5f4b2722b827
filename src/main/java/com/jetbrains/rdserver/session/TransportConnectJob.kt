/*
 * Runs one timed transport connection attempt inside an OpenTelemetry span and hands any
 * connection it gets to a handler. run first emits a short marker span, then opens the main span,
 * makes it current and tries to connect under a nested lifetime. If the timed block yields null it
 * logs a warning; otherwise it passes the connection, the outer lifetime and EdtScheduler to the
 * connector. Span names and log text come from decodeString, which reads strings built once in the
 * companion init and caches each decoded result by index.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.diagnostic.telemetry.IJTracer
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Connects through [connectOptions] under a nested [lifetime] inside a tracing span and passes
 * the resulting connection to [connector]. Logs a warning when no connection arrives in time.
 */
internal class TransportConnectJob(
  private val lifetime: Lifetime,
  private val transportType: TransportType,
  private val endpoint: String,
  private val connector: ConnectionHandler,
  private val tracingEnabled: Boolean,
  private val connectOptions: com.intellij.platform.split.connection.P.x.m.m,
) {

  suspend fun run() {
    val stringKey = 53311518962088L
    val tracer: IJTracer = TelemetryManager.getTracer(RDCT)
    // Both span names start with the same decoded prefix; the first span is started and ended at
    // once, so it only marks a moment before the real work.
    val spanName = decodeString(1910083110 + 18311, -1910083110 - 8774, stringKey.toInt())
    tracer.spanBuilder(spanName + decodeString(1910083110 + 18310, 1910083110 - 262, stringKey.toInt()))
      .startSpan().end()
    // This span stays open for the whole attempt and is ended only in the finally block, whatever
    // the outcome.
    val span = tracer.spanBuilder(spanName).startSpan()
    try {
      span.makeCurrent().use {
        // The attempt runs under a child of lifetime; the connection handler below receives the
        // outer lifetime, not this child.
        val lifetimeDefinition = lifetime.createNested()

        // withTimeoutOrNull cancels the block and returns null if it does not finish within the
        // returned limit, so a slow attempt leads to the warning branch rather than an exception.
        val connection = withTimeoutOrNull(com.intellij.platform.split.connection.M.P.P.O.P().M()) {
          connectAttempt(connectOptions, lifetimeDefinition)
        }
        if (connection == null) {
          ConnectionLog.logger().warn(
            decodeString(1910083110 + 18307, 1910083110 + 5299, stringKey.toInt()) + transportType +
            decodeString(1910083110 + 18306, -1910083110 - 2624, stringKey.toInt()) + endpoint +
            decodeString(1910083110 + 18309, 1910083110 + 4804, stringKey.toInt())
          )
        }
        else {
          connector.handleConnection(lifetime, connection, EdtScheduler, tracingEnabled)
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without changing the span status, so a cancelled job is not
      // recorded as an error; the span is still ended in finally.
      throw e
    }
    catch (e: Throwable) {
      // Any other failure marks the span with ERROR status before it propagates to the caller.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  private companion object {
    /**
     * Seven values cycled by character position in decodeChunk.
     */
    private val CHUNK_MASKS = intArrayOf(8, 127, 37, 113, 57, 95, 93)

    /**
     * Indexed by the low byte of an encoded string's first character, giving the shift subtracted
     * from both per-parity keys in decodeString.
     */
    private val KEY_TABLE = intArrayOf(
      223, 21, 87, 136, 36, 30, 253, 205, 146, 247,
      123, 76, 206, 80, 244, 233, 234, 210, 231, 194,
      189, 152, 18, 158, 78, 86, 59, 148, 248, 19,
      235, 55, 63, 218, 73, 67, 131, 255, 147, 173,
      70, 236, 140, 166, 198, 122, 88, 41, 191, 171,
      252, 254, 110, 95, 156, 237, 124, 120, 159, 199,
      12, 51, 129, 224, 108, 113, 37, 34, 35, 82,
      219, 153, 22, 133, 92, 240, 202, 139, 23, 97,
      77, 246, 141, 186, 111, 94, 250, 167, 100, 71,
      192, 52, 164, 40, 112, 38, 175, 64, 193, 93,
      216, 162, 20, 13, 2, 188, 213, 68, 172, 53,
      89, 227, 50, 154, 58, 5, 134, 217, 44, 215,
      180, 117, 187, 144, 46, 220, 83, 91, 33, 66,
      90, 242, 75, 1, 163, 149, 25, 229, 128, 251,
      249, 208, 155, 43, 96, 174, 176, 209, 177, 183,
      106, 32, 61, 54, 203, 85, 201, 241, 137, 15,
      31, 170, 221, 47, 56, 142, 190, 184, 245, 161,
      11, 239, 126, 99, 230, 238, 6, 228, 204, 118,
      0, 79, 39, 28, 127, 107, 135, 3, 138, 105,
      125, 207, 104, 226, 45, 16, 74, 211, 160, 130,
      69, 29, 222, 143, 115, 150, 102, 195, 109, 214,
      178, 182, 48, 145, 132, 197, 81, 114, 179, 60,
      17, 65, 101, 157, 212, 103, 14, 98, 165, 168,
      121, 225, 84, 4, 119, 24, 116, 26, 243, 9,
      49, 27, 42, 8, 10, 7, 200, 185, 232, 151,
      57, 181, 62, 169, 196, 72,
    )

    /**
     * Raw strings from init, addressed by the same index as the cache below.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded strings, filled lazily by decodeString.
     */
    private val decodedStrings: Array<String?>

    init {
      // Two data blocks, each a sequence of length-prefixed chunks masked with its own key
      val strings = arrayOfNulls<String>(8)
      var count = 0
      var data = ""
      var length = data.length
      // The first chunk's length is given here; each later chunk's length is read from the
      // character just before it, which is why position starts at -1 and is incremented before
      // each substring.
      var chunkLength = '!'.code
      var position = -1
      var mask = 44
      var lastBlock = false
      while (true) {
        position++
        strings[count++] = decodeChunk(data.substring(position, position + chunkLength), mask)
        position += chunkLength
        // More data left means the character at position is the next chunk's length prefix.
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // After the first block the loop switches to the second block, with its own starting
        // length and mask; after the second block it stops.
        if (lastBlock) break
        data = ""
        length = data.length
        chunkLength = '\u0014'.code
        position = -1
        mask = 17
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(8)
    }

    private fun decodeChunk(chunk: String, mask: Int): String {
      val chars = chunk.toCharArray()
      var i = 0
      do {
        // Each character is XORed with the chunk mask combined with a cycling CHUNK_MASKS entry;
        // for example, position 8 uses CHUNK_MASKS[1].
        chars[i] = (chars[i].code xor (mask xor CHUNK_MASKS[i % 7])).toChar()
        i++
      } while (i < chars.size)
      return String(chars).intern()
    }

    fun decodeString(id: Int, seed: Int, key: Int): String {
      // The caller's id and key are folded with a fixed constant and cut to 16 bits to pick the
      // slot in both arrays.
      val index = (id xor key xor 0xffffa405.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key seeds even positions and the next byte seeds odd ones, each
      // lowered by the table shift and wrapped into 0..255; for example, 10 minus 20 gives -10,
      // stored as 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte and mixed with the just-decoded
          // character, so each output depends on earlier characters of the same parity; key 1
          // rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Storing the result lets later calls with the same index skip decoding.
      decodedStrings[index] = decoded
      return decoded
    }
  }

}
