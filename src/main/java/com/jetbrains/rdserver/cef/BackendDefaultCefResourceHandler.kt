/*
 * Serves CEF browser resource requests by opening a java.net connection to the requested URL and
 * passing its response back to CEF. processRequest opens the connection and copies the request's
 * headers, method and body, then tells CEF to continue. CEF then calls getResponseHeaders for
 * status, headers, MIME type and length, and calls readResponse repeatedly to stream the body. All
 * of these share the one connection field, so processRequest must succeed first; the companion
 * decodes stored strings used as log prefixes.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * This is very basic CefResourceHandler implementation.
 * It does an obvious thing: creates connection to url and redirects http response.
 */
class BackendDefaultCefResourceHandler : CefResourceHandler {

  /**
   * Only processRequest assigns this, and only cancel checks whether it has been initialized.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      // A malformed URL throws MalformedURLException, a subclass of IOException, so it ends up in
      // the catch below and the request is refused.
      val connection = URL(request.url).openConnection()
      this.connection = connection

      // CEF fills the supplied map, and a map keeps one value per key, so a header name sent more
      // than once keeps a single value.
      HashMap<String, String>().apply { request.getHeaderMap(this) }.forEach { (k, v) ->
        this.connection.setRequestProperty(k, v)
      }

      (this.connection as? HttpURLConnection)?.let {
        // Redirects are not followed here, so a 3xx status and its Location header reach CEF
        // unchanged.
        it.instanceFollowRedirects = false
        it.requestMethod = request.method
        // Writing the body sends the request, so the headers and method must be set before this
        // step; a null body leaves the output stream unopened.
        request.postData.asByteArray()?.let { data ->
          it.doOutput = true
          it.outputStream.buffered().use { stream ->
            stream.write(data)
          }
        }
      }
    } catch (e: IOException) {
      LOG.debug(decodeString(-2027312879, -2027294957, 2027319981) + request.url, e)
      // Returning false tells CEF the request was not handled, and Continue is never called on
      // this path.
      return false
    }
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    // The status line appears under a null key and is skipped, and several values for one name are
    // joined with ", ".
    connection.headerFields.forEach { (k, v) ->
      if (k != null) {
        response.setHeaderByName(
          k, v.joinToString(), true)
      }
    }
    // Non-HTTP connections such as file URLs have no status code, so they report 200, and an
    // IOException while reading the code gives -1.
    response.status = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      } catch (e: IOException) {
        LOG.debug(decodeString(-571469810, 571442183, 571460543), e)
        -1
      }
    } ?: 200

    // Parameters are dropped, so "text/html; charset=UTF-8" becomes "text/html".
    response.mimeType = connection.contentType?.substringBefore(';')
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val size = try {
      // Reads synchronously into dataOut, up to bytesToRead bytes, so the callback is never used.
      connection.inputStream.read(dataOut, 0, bytesToRead)
    } catch (e: IOException) {
      LOG.debug(decodeString(765417816, -765424544, -765426958), e)
      -1
    }

    // End of stream (-1), a read error and a zero-byte read all end the response.
    return if (size > 0) {
      bytesRead.set(size)
      true
    } else false
  }

  override fun cancel() {
    // The field is still unset if URL parsing failed in processRequest.
    if (!::connection.isInitialized) return
    try {
      // Closing the input stream stops any further reads of the body.
      connection.inputStream.close()
    } catch (e: IOException) {
      // ignored: the request is being cancelled anyway
    }
  }

  companion object {
    private val encodedStrings = arrayOfNulls<String>(17)
    private val decodedStrings = arrayOfNulls<String>(17)

    private val CHUNK_MASKS = intArrayOf(27, 33, 72, 106, 99, 65, 23)

    private val SEED_TABLE = intArrayOf(
      181, 143, 129, 214, 27, 194, 215, 198, 37, 196,
      82, 38, 252, 20, 102, 98, 120, 81, 28, 153,
      26, 125, 187, 52, 218, 158, 1, 31, 210, 145,
      25, 85, 2, 241, 75, 89, 8, 232, 248, 162,
      127, 254, 67, 161, 165, 193, 197, 76, 245, 116,
      106, 224, 191, 65, 4, 123, 160, 83, 101, 21,
      180, 240, 100, 51, 192, 151, 209, 223, 55, 34,
      186, 222, 80, 199, 203, 208, 46, 30, 144, 24,
      185, 234, 42, 105, 156, 11, 7, 3, 71, 33,
      86, 92, 108, 243, 121, 112, 244, 133, 122, 170,
      9, 69, 149, 211, 225, 136, 202, 237, 227, 228,
      238, 107, 60, 0, 79, 249, 188, 96, 169, 104,
      212, 176, 147, 16, 48, 111, 40, 178, 235, 5,
      167, 233, 126, 159, 72, 163, 109, 239, 236, 63,
      132, 12, 58, 207, 87, 220, 110, 119, 84, 146,
      114, 138, 142, 168, 43, 217, 45, 183, 171, 135,
      229, 57, 74, 99, 216, 17, 44, 150, 177, 230,
      226, 164, 247, 53, 179, 97, 56, 118, 219, 35,
      139, 205, 32, 124, 91, 78, 201, 182, 36, 148,
      62, 190, 115, 50, 77, 103, 113, 66, 10, 231,
      94, 61, 242, 88, 174, 39, 90, 155, 41, 246,
      251, 189, 253, 250, 23, 172, 54, 117, 137, 15,
      14, 128, 255, 18, 130, 19, 204, 29, 134, 22,
      184, 221, 206, 95, 141, 154, 6, 173, 140, 175,
      73, 49, 70, 200, 195, 64, 47, 157, 152, 93,
      131, 13, 166, 68, 213, 59
    )

    init {
      val next = unpack("", 7, 14, 0)
      unpack("", 8, 36, next)
    }

    // Splits length-prefixed chunks of data, unmasks each chunk and stores it from the given index on
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
      var index = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Each character is XORed with key and with a mask that repeats every seven positions.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[index++] = String(chars).intern()
        pos += length
        // Returns the next free slot, which init passes as start to the second call.
        if (pos >= data.length) return index
        // The character after each chunk holds the next chunk's length.
        length = data[pos].code
        pos++
      }
    }

    // Decodes the stored string selected by id and salt, caching the result
    private fun decodeString(id: Int, mask: Int, salt: Int): String {
      // Only the low 16 bits are kept, and the result indexes both 17-entry tables.
      val slot = (id xor salt xor 0xffffdbba.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val seed = SEED_TABLE[chars[0].code and 0xff]
      val mixed = mask xor salt
      // Even and odd positions each get their own key, taken from the low and high byte of mask
      // xor salt minus seed, wrapped into 0..255.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits (1 becomes 32) and then XORed with the
          // decoded character, so each output depends on the earlier ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same slot return this same instance.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
