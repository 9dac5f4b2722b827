/*
 * Connects a thin client to a server URI and keeps the connection loop running. connect() hands
 * the URI to f.P() and writes a session fingerprint in the background. connectWithUser() stores
 * the user name and then enters connectTraced(). That method retries connectOnEdt() inside a fresh
 * tracing span on each attempt. Every log message, span name and fallback version is produced at
 * runtime by decode(), which reads from a shared cache in the companion object.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.M.o.f
import com.intellij.platform.split.connection.M.x.M
import com.intellij.platform.split.connection.M.x.x
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.PlatformUtils
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThinClientConnector(
  private val sessionName: String,
  private val serverUri: URI,
) : ConnectionEndpoint {
  /**
   * Decoded once, when the object is built. getUriText() returns this value, not serverUri.
   */
  private val uriText: String = decode(-554688240 - -26626, 554688240 - 27598, 54598178913187L.toInt())

  override fun getUriText(): String = uriText

  override suspend fun connect() {
    f.P().P(serverUri)
    // Writing the fingerprint is launched as a separate coroutine, so connect() returns without
    // waiting for the file write.
    f.P().P().launch {
      writeFingerprint(serverUri)
    }
  }

  suspend fun connectWithUser(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
    // The user name is stored before any connection attempt, so every attempt sees it.
    LocalUserSettings.setUserName(userName)

    coroutineScope {
      connectTraced(connectionInfoFlow)
    }
  }

  private suspend fun connectTraced(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    // Long.toInt() keeps only the low 32 bits. The same key is passed to every decode() call in
    // this method.
    val key = 84638898260908L.toInt()
    f.P().M(true)
    // Reconnects after recoverable failures until cancelled or a fatal connection error occurs
    while (true) {
      // Each attempt first checks for cancellation, so the loop cannot spin on after its scope is
      // cancelled.
      coroutineContext.ensureActive()
      try {
        val tracer = TelemetryManager.getTracer(RDCT)
        val name = decode(2022279030 - 52827, -2022279030 + 52727, key)
        // A second span, whose name is the first name plus a suffix, is started and ended at once.
        // It records an empty marker before the real span opens.
        tracer.spanBuilder(name + decode(2022279030 - 52828, -2022279030 + 65067, key)).startSpan().end()
        val span = tracer.spanBuilder(name).startSpan()
        try {
          span.makeCurrent().use {
            connectOnEdt(connectionInfoFlow)
          }
        }
        catch (ex: CancellationException) {
          throw ex
        }
        catch (ex: Throwable) {
          span.setStatus(StatusCode.ERROR)
          throw ex
        }
        finally {
          span.end()
        }
      }
      catch (ex: x) {
        logger.info(decode(2022279030 - 52831, -2022279030 + 44881, key) + ex.message +
                    decode(2022279030 - 52832, -2022279030 + 62783, key))
        throw ex
      }
      catch (ex: M) {
        logger.info(decode(2022279030 - 52833, 2022147960 + 65451, key) + ex.message +
                    decode(2022279030 - 52834, -2022279030 + 35977, key))
      }
      catch (ex: CancellationException) {
        logger.info(decode(2022279030 - 52835, -2022279030 + 57433, key))
        throw ex
      }
      catch (ex: Throwable) {
        logger.error(decode(2022279030 - 52836, 2022279030 - 52780, key), ex)
      }
    }
  }

  private suspend fun connectOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    withContext(Dispatchers.EDT) {
      // Collecting a StateFlow never completes normally, so this call only exits by throwing. That
      // is why the return type is Nothing.
      connectionInfoFlow.collect { }
    }
  }

  private fun writeFingerprint(uri: URI) {
    // runCatching turns any failure from useVersionToWrite() into a decoded fallback version
    // string.
    val versionToWrite = runCatching { PlatformUtils.useVersionToWrite() }.getOrElse {
      decode(-249164070 + 52575, 249164070 - 35970, 133749825695365L.toInt())
    }
    val fingerprint = ClientFingerprint.from(uri, versionToWrite)
    FingerprintJsonManager().writeSessionFingerprint(fingerprint)
  }

  companion object {
    // Encoded string table; entries are decoded lazily by decode()
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * This cache runs parallel to packedStrings. A null slot means the entry has not been decoded
     * yet.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(17)
    private val logger = thisLogger()

    /**
     * The seven masks are cycled by character position (j % 7) while the strings are unpacked.
     */
    private val chunkMasks = intArrayOf(1, 108, 17, 103, 73, 69, 91)

    /**
     * This table has 256 entries. It is indexed by the low byte of an entry's first character to
     * choose the shift used in decode().
     */
    private val byteSubstitution = intArrayOf(
      204, 154, 42, 133, 101, 32, 80, 11, 238, 136, 83, 190, 107, 115, 189, 134,
      53, 125, 165, 177, 160, 129, 195, 86, 67, 36, 240, 39, 95, 3, 200, 119,
      118, 77, 50, 99, 168, 199, 196, 27, 252, 94, 248, 198, 78, 253, 167, 123,
      207, 60, 209, 91, 40, 10, 249, 184, 116, 21, 139, 58, 157, 173, 221, 72,
      81, 213, 130, 44, 49, 218, 19, 75, 34, 202, 6, 102, 46, 228, 220, 143,
      234, 57, 239, 185, 193, 182, 138, 74, 230, 146, 112, 148, 104, 114, 31, 233,
      171, 201, 251, 219, 164, 30, 38, 110, 37, 120, 48, 103, 88, 73, 56, 41,
      52, 76, 106, 197, 45, 222, 87, 137, 245, 237, 43, 7, 214, 16, 211, 179,
      225, 9, 71, 140, 246, 113, 84, 59, 131, 215, 144, 175, 14, 117, 70, 4,
      90, 242, 111, 1, 254, 149, 216, 92, 163, 152, 206, 187, 0, 141, 66, 169,
      2, 217, 250, 156, 232, 208, 89, 28, 20, 166, 181, 178, 18, 69, 25, 63,
      244, 82, 151, 235, 227, 17, 210, 96, 22, 47, 247, 153, 147, 64, 194, 85,
      55, 105, 15, 150, 162, 51, 155, 62, 5, 188, 126, 243, 98, 122, 68, 183,
      12, 255, 192, 24, 35, 54, 174, 212, 176, 229, 224, 159, 172, 170, 236, 132,
      79, 65, 142, 145, 241, 108, 61, 23, 180, 109, 191, 161, 127, 226, 100, 121,
      29, 33, 203, 158, 231, 124, 128, 13, 93, 135, 205, 26, 97, 186, 223, 8,
    )

    // Each packed blob is a sequence of length-prefixed chunks, the first chunk's length is fixed
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      // count carries over from the first blob to the second, so both blobs fill one array of 17
      // slots.
      for ((packed, firstLength, mask) in listOf(Triple("", 8, 54), Triple("", 9, 105))) {
        var length = firstLength
        var pos = -1
        while (true) {
          // pos starts at -1, so the first chunk begins at 0. On later passes, this increment
          // skips the length character that sits before each chunk.
          pos++
          val chars = packed.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (mask xor chunkMasks[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= packed.length) break
          length = packed[pos].code
        }
      }
      return strings
    }

    private fun decode(id: Int, salt: Int, key: Int): String {
      // The result is kept to 16 bits and must fall in 0..16, or the array access throws.
      val index = (id xor key xor 0xffffb2b3.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        val shift = byteSubstitution[chars[0].code and 0xff]
        val mixed = salt xor key
        // Negative results wrap to 0..255. For example, a low byte of 10 with a shift of 20 gives
        // -10, which becomes 246.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor even).toChar()
            // Shifting right by 3 and left by 5, then masking with 0xff, rotates the 8-bit key
            // right by 3 (1 becomes 32). The decoded character is then mixed into the key, so each
            // position depends on the ones before it.
            even = (((even ushr 3) or (even shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[k].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
