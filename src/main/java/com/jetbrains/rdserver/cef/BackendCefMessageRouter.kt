/*
 * Routes model-side browser queries to registered CEF message-router handlers and turns the
 * outcome into an RdCefQueryResponse. handleQuery offers a query to the handlers in list order;
 * the first whose onQuery returns true owns it, and its callback is recorded in pendingQueries
 * while the coroutine awaits it, then removed on every exit. removeHandler and cancelPending
 * cancel recorded callbacks, and handleQuery maps an OurCancellationException from the await to a
 * failure with error code -1. Log and cancel texts come from decodeString, which reads a string
 * table held in the companion.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

internal class BackendCefMessageRouter(config: CefMessageRouterConfig?) : CefMessageRouter(config) {
  /**
   * A copy-on-write list, so the loop in handleQuery walks a snapshot while handlers are added or
   * removed from other threads.
   */
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  /**
   * Maps each handler to the callbacks it has accepted and not yet finished; every read and write
   * is done while holding this object's monitor.
   */
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {
    // Do nothing; registered handlers are not disposed here
  }

  /**
   * With first set, the handler goes to index 0 and is offered queries before all others;
   * duplicates are kept and the result is always true.
   */
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    } else {
      handlers.add(handler)
    }
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val removed = handlers.remove(handler)
    // Callbacks are cancelled but not removed here; the finally block in handleQuery removes each
    // one when its await ends.
    if (removed) {
      synchronized(pendingQueries) {
        for (callback in pendingQueries[handler]) {
          callback.cancel(decodeString(-1751313350, -1751311339, 1751304230))
        }
      }
    }
    return removed
  }

  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for ((callbackHandler, callbacks) in pendingQueries.entrySet()) {
        // A null handler or browser acts as a wildcard, so cancelPending(null, h) cancels every
        // callback of h across all browsers.
        if (handler != null && handler != callbackHandler) continue
        for (callback in callbacks) {
          if (browser != null && browser != callback.browser) continue
          callback.cancel(decodeString(-362052152, -362022826, 362043857))
        }
      }
    }
  }

  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      "${decodeString(-1431333191, 1431318228, 1431325357)}${query.persistent}${decodeString(-1431333186, 1431325960, 1431325357)}${query.request}"
    }

    val frame = fromModel(query.frame)

    for (handler in handlers) {
      // Each handler gets a fresh callback, so a declined query leaves nothing behind.
      val callback = CompletableCefQueryCallback(browser)

      val retval = handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)
      // onQuery returning false means the handler declined, and the next one is tried.
      if (!retval) continue

      log(browser, query) { "${decodeString(521847704, 521843603, -521855094)}$handler" }

      synchronized(pendingQueries) {
        pendingQueries.putValue(handler, callback)
      }

      val response = try {
        // Suspends until the handler completes or cancels the callback.
        callback.await()
      } catch (e: CancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)

        log(browser, query) { decodeString(-642836486, 642813124, 642829291) }

        throw e
      } catch (e: OurCancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)

        log(browser, query) { "${decodeString(1721931387, -1721953699, -1721939349)}${e.message}" }

        return RdCefQueryFailure(errorCode = -1, errorMessage = e.message)
      } finally {
        synchronized(pendingQueries) {
          pendingQueries.remove(handler, callback)
        }
      }

      log(browser, query) { "${decodeString(684751636, 684728813, -684742885)}$response" }
      return response
    }

    // Reached only when no handler accepted the query; the failure carries code -1 and no message.
    log(browser, query) { decodeString(1439392456, 1439397167, -1439383866) }
    return RdCefQueryFailure(errorCode = -1, errorMessage = null)
  }

  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String?) {
    // messageProvider is invoked only when debug logging is on, so message strings are not built
    // otherwise.
    if (LOG.isDebugEnabled) {
      LOG.debug("${decodeString(-1480978235, -1480975207, 1480969426)}${browser.identifier}${decodeString(-1480978236, -1480975787, 1480969426)}${query.queryId}${decodeString(-1480978233, 1480971588, 1480969426)}${messageProvider()}")
    }
  }

  private companion object {
    // Per-character masks applied while unpacking the string table
    private val PACK_MASKS = intArrayOf(67, 104, 69, 98, 71, 60, 106)

    // Key offsets selected by the first character of an encoded string
    private val DECODE_OFFSETS = intArrayOf(
      120, 82, 114, 75, 176, 213, 240, 28, 71, 232,
      181, 242, 197, 37, 42, 220, 226, 107, 180, 253,
      233, 74, 241, 43, 124, 178, 182, 94, 201, 56,
      95, 46, 138, 152, 68, 98, 202, 34, 223, 73,
      60, 190, 237, 131, 17, 234, 238, 209, 227, 127,
      80, 12, 132, 64, 143, 235, 196, 191, 92, 142,
      57, 160, 173, 254, 115, 27, 50, 169, 141, 31,
      29, 231, 206, 110, 30, 3, 112, 137, 126, 130,
      245, 65, 199, 157, 101, 125, 129, 83, 53, 195,
      134, 189, 76, 179, 136, 158, 6, 13, 66, 85,
      21, 84, 88, 78, 177, 250, 51, 5, 22, 58,
      146, 8, 105, 217, 222, 248, 255, 79, 210, 246,
      215, 109, 108, 93, 175, 19, 236, 36, 159, 18,
      243, 0, 155, 55, 103, 81, 47, 183, 69, 229,
      90, 26, 106, 188, 203, 244, 119, 133, 52, 144,
      41, 96, 140, 63, 252, 239, 204, 139, 228, 15,
      2, 102, 148, 35, 174, 247, 156, 186, 45, 49,
      249, 162, 192, 251, 44, 4, 163, 194, 221, 128,
      16, 168, 211, 154, 205, 118, 216, 123, 166, 171,
      121, 97, 25, 113, 208, 214, 54, 165, 218, 100,
      167, 224, 62, 9, 212, 170, 99, 172, 184, 61,
      122, 59, 33, 38, 20, 104, 87, 91, 11, 164,
      151, 111, 150, 135, 193, 185, 117, 89, 225, 219,
      207, 10, 72, 161, 149, 7, 153, 230, 86, 70,
      198, 145, 187, 200, 67, 23, 39, 14, 48, 147,
      116, 1, 77, 32, 24, 40
    )

    private val encodedStrings = arrayOfNulls<String>(18)
    /**
     * Lazily filled cache, one slot per entry of encodedStrings, so each entry is decoded once.
     */
    private val decodedStrings = arrayOfNulls<String>(18)

    init {
      val count = unpackStrings("", 7, 9, 0)
      unpackStrings("", 17, 83, count)
    }

    // Splits a packed table of length-prefixed chunks into encodedStrings, starting at the given slot
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        // Each chunk is XORed per character with mask combined with PACK_MASKS cycled every 7
        // characters.
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (mask xor PACK_MASKS[i % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        // The character after a chunk gives the next chunk's length; parsing stops once pos
        // reaches the end.
        length = packed[pos].code
        pos++
      }
    }

    // Decodes a string constant from the table and caches it
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The table index is the low 16 bits of id XOR seed XOR the fixed constant.
      val index = (id xor seed xor 0xffffdc1f.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = DECODE_OFFSETS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Each key is a byte of key XOR seed minus the offset, wrapped into 0..255; for example a
      // low byte of 10 with offset 120 gives -110, then 146.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so every output character depends on the ones before it at the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
