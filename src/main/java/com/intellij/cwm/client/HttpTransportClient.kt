/*
 * Sends session lifecycle, client, status, refresh and one-time-token messages to a server over
 * HTTP, wrapping each model message in a request object addressed to the URI built from the
 * settings' server URL. Connect, disconnect and refresh need the settings to be SessionSettings,
 * while token exchange needs TokenExchangeSettings; each checks this with require before building
 * a request. Most calls go through executeRequest, which turns an HTTP 404 into
 * ResourceNotFoundException, whereas the token exchange and the fallback messages call
 * performRawRequest directly. A companion holds a pool of encoded text, filled once when the class
 * loads, that decodeString turns into cached messages for the preconditions and logs.
 */
package com.intellij.cwm.client

import com.intellij.cwm.client.http.requests.BasicConnectedRequest
import com.intellij.cwm.client.http.requests.BasicDisconnectedRequest
import com.intellij.cwm.client.http.requests.ClientMessageRequest
import com.intellij.cwm.client.http.requests.ConnectedRequest
import com.intellij.cwm.client.http.requests.DisconnectedRequest
import com.intellij.cwm.client.http.requests.InternalRequest
import com.intellij.cwm.client.http.requests.RefreshRequest
import com.intellij.cwm.client.http.requests.StatusMessageRequest
import com.intellij.cwm.client.http.requests.TokenExchangeRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.BasicConnectedMessage
import com.jetbrains.codeWithMe.model.BasicDisconnectedMessage
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.ConnectedMessage
import com.jetbrains.codeWithMe.model.DisconnectedMessage
import com.jetbrains.codeWithMe.model.Identity
import com.jetbrains.codeWithMe.model.RefreshMessage
import com.jetbrains.codeWithMe.model.StatusRequest
import com.jetbrains.codeWithMe.model.StatusResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.Transport
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException

/**
 * Implements TransportClient on top of BaseHttpClient, handing the same settings object to the
 * inherited client and keeping it for its own type checks.
 */
internal class HttpTransportClient(private val session: ServerSettings) : BaseHttpClient(session), TransportClient {
  override val uri: URI
    /**
     * Built anew on every read from serverUrl(), so the next request picks up a changed URL; a
     * malformed URL throws URISyntaxException where the URI is read.
     */
    @Throws(URISyntaxException::class)
    get() = URI(session.serverUrl())

  override fun connect(
    transport: Transport,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    // Only its low 32 bits, taken by toInt(), are used as the key for decodeString.
    val seed = 28059479085141L
    // Checked before the try block, so a wrong settings type throws IllegalArgumentException to
    // the caller rather than being logged by the catches below.
    require(session is SessionSettings) {
      decodeString(-457696440 + -(-17818).toChar().code, 457827510 - (-1875).toChar().code, seed.toInt())
    }
    try {
      val request = ConnectedRequest(
        uri,
        ConnectedMessage(
          (session as SessionSettings).sessionId(),
          (session as SessionSettings).sessionToken(),
          transport,
          connectionClientId,
          connectedClientMoniker?.let(::Identity),
          connectedUserSubject?.let(::Identity)
        )
      )
      // The response is read as EmptyResponse and discarded; a 404 comes back as
      // ResourceNotFoundException and is handled by whichever catch below matches its type.
      executeRequest<EmptyResponse>(request)
    }
    catch (e: IOException) {
      // The fallback call sits inside the catch block, so if it also fails, its exception is not
      // caught by the Throwable clause and reaches the caller; it also bypasses executeRequest, so
      // a 404 there is not remapped.
      LOG.info(decodeString(-457696440 + -(-17821).toChar().code, 457827510 - (-6083).toChar().code, seed.toInt()), e)
      // On I/O failure the basic connected message is sent instead
      performRawRequest<EmptyResponse>(BasicConnectedRequest(uri, BasicConnectedMessage(transport, connectionClientId)))
    }
    catch (e: Throwable) {
      // Any other failure, including a URISyntaxException from reading uri, is logged and
      // swallowed, so connect returns normally.
      LOG.warn(decodeString(-457696440 + -(-17820).toChar().code, -457827510 - -(-6247).toChar().code, seed.toInt()), e)
    }
  }


  override fun disconnect(
    transport: Transport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  ) {
    val seed = 136871919613460L
    require(session is SessionSettings) {
      decodeString(98171430 + 3203, 98171430 + 11256, seed.toInt())
    }
    try {
      // Time, reason and client id go into both this message and the fallback one, while session
      // id, token and the optional identities go only into this one.
      val request = DisconnectedRequest(
        uri,
        DisconnectedMessage(
          (session as SessionSettings).sessionId(),
          (session as SessionSettings).sessionToken(),
          transport,
          connectionTimeMs,
          disconnectReason,
          connectionClientId,
          disconnectedClientMoniker?.let(::Identity),
          disconnectedUserSubject?.let(::Identity)
        )
      )
      executeRequest<EmptyResponse>(request)
    }
    catch (e: IOException) {
      // As in connect, a failure of the fallback request propagates to the caller.
      LOG.info(decodeString(98171430 + 3204, 98171430 + 9495, seed.toInt()), e)
      // On I/O failure the basic disconnected message is sent instead
      performRawRequest<EmptyResponse>(
        BasicDisconnectedRequest(uri, BasicDisconnectedMessage(transport, connectionTimeMs, disconnectReason, connectionClientId))
      )
    }
    catch (e: Throwable) {
      LOG.warn(decodeString(98171430 + 3205, 98171430 + 26329, seed.toInt()), e)
    }
  }

  /**
   * Unlike connect and disconnect, these two do no settings check and catch nothing, so HTTP and
   * URI errors reach the caller, with 404 mapped by executeRequest.
   */
  override fun sendRequest(request: ClientRequest): ClientResponse =
    executeRequest(ClientMessageRequest(uri, request))

  override fun sendStatusRequest(request: StatusRequest): StatusResponse =
    executeRequest(StatusMessageRequest(uri, request))

  override fun refresh() {
    val seed = 219356048959L
    require(session is SessionSettings) {
      decodeString(-312733020 - -19422, -312733020 - -27537, seed.toInt())
    }
    // Failures are not caught here, so callers of refresh see them directly.
    executeRequest<EmptyResponse>(
      RefreshRequest(uri, RefreshMessage((session as SessionSettings).sessionId(), (session as SessionSettings).sessionToken()))
    )
  }

  override fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResult {
    val seed = 8901182705333L
    require(session is TokenExchangeSettings) {
      decodeString(-2010482730 - -17976, -2010482730 - -27149, seed.toInt())
    }

    val internalRequest = TokenExchangeRequest(uri, oneTimeToken)
    // Calls performRawRequest directly, so an error response, 404 included, reaches the caller
    // without the mapping done in executeRequest.
    return performRawRequest<TokenExchangeResult>(internalRequest).first
  }

  /**
   * Inline and reified so the response type TResp is passed on to performRawRequest; the result is
   * the first component of its return value.
   */
  private inline fun <reified TResp : Any> executeRequest(request: InternalRequest): TResp =
    try {
      performRawRequest<TResp>(request).first
    }
    catch (e: ErrorHttpResponseException) {
      when (e.responseCode) {
        // Only HTTP 404 is translated, keeping the presentable message and the original as cause;
        // every other code rethrows the same exception.
        HttpURLConnection.HTTP_NOT_FOUND -> throw ResourceNotFoundException(e.presentableMessage, e)
        else -> throw e
      }
    }

  private companion object {
    /**
     * Encoded entries are filled in init; decodedStrings caches the decoded text at the same index
     * and stays null there until first use.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both calls write into this one 17-slot pool; the second starts at the count returned by
      // the first, so their entries don't overlap.
      val pool = arrayOfNulls<String>(17)
      var count = 0
      count = unpackStrings("", 13, 40, pool, count)
      unpackStrings("", 54, 33, pool, count)
      encodedStrings = pool
      decodedStrings = arrayOfNulls(17)
    }

    // Splits a length-prefixed blob into segments, unmasks each one and stores it in the pool
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, pool: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starts at -1 because each pass first advances one place, skipping the length char that
      // precedes every segment after the first; with firstLength 3, a length char of 2 and two
      // more chars, segments cover positions 0..2 and 4..5, then position reaches 6, the blob
      // length, and the count is returned.
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        var j = 0
        do {
          // Each char is XORed with the key combined with a mask that repeats every seven
          // positions, so chars 0 and 7 use the same mask.
          chars[j] = (chars[j].code xor (key xor segmentMask(j % 7))).toChar()
          j++
        } while (j < chars.size)
        pool[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
      }
    }

    private fun segmentMask(index: Int): Int = when (index) {
      0 -> 111
      1 -> 77
      2 -> 109
      3 -> 111
      4 -> 37
      5 -> 31
      else -> 121
    }

    // Decodes a pooled string constant on first use and caches the result
    private fun decodeString(selector: Int, mix: Int, key: Int): String {
      // Masked to 16 bits, the index must still fall within the 17 pool slots.
      val index = (selector xor key xor 0xfffff0b4.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // Taken from the first char before the loop changes it, so the offset depends on the
        // encoded text.
        val offset = substitution(chars[0].code and 0xff)
        val mixed = mix xor key
        // The low byte of mix xor key keys the even positions and the next byte the odd ones;
        // subtracting the offset can go negative, e.g. 10 minus 30 gives -20, which the wrap turns
        // into 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the key right by three within a byte and mixes in the char just decoded, so
            // each key depends on all earlier chars of its parity; a key of 16 rotates to 2, and
            // decoding char code 65 then makes it 67.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached after the first decode, so later calls with the same index skip the work.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Called only with a value masked to one byte; values 0 through 254 have their own entry and
     * anything else yields 5.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 17; 1 -> 164; 2 -> 103; 3 -> 250; 4 -> 19; 5 -> 126; 6 -> 141; 7 -> 9; 8 -> 18; 9 -> 226
      10 -> 205; 11 -> 70; 12 -> 3; 13 -> 72; 14 -> 252; 15 -> 83; 16 -> 56; 17 -> 100; 18 -> 189; 19 -> 238
      20 -> 64; 21 -> 118; 22 -> 188; 23 -> 89; 24 -> 111; 25 -> 229; 26 -> 22; 27 -> 219; 28 -> 199; 29 -> 174
      30 -> 222; 31 -> 239; 32 -> 169; 33 -> 79; 34 -> 32; 35 -> 181; 36 -> 243; 37 -> 240; 38 -> 109; 39 -> 90
      40 -> 120; 41 -> 177; 42 -> 57; 43 -> 84; 44 -> 81; 45 -> 53; 46 -> 235; 47 -> 155; 48 -> 54; 49 -> 61
      50 -> 245; 51 -> 37; 52 -> 113; 53 -> 119; 54 -> 16; 55 -> 62; 56 -> 144; 57 -> 241; 58 -> 255; 59 -> 227
      60 -> 102; 61 -> 214; 62 -> 14; 63 -> 151; 64 -> 165; 65 -> 209; 66 -> 23; 67 -> 253; 68 -> 110; 69 -> 160
      70 -> 106; 71 -> 190; 72 -> 48; 73 -> 157; 74 -> 80; 75 -> 179; 76 -> 170; 77 -> 196; 78 -> 195; 79 -> 50
      80 -> 115; 81 -> 42; 82 -> 154; 83 -> 167; 84 -> 26; 85 -> 143; 86 -> 244; 87 -> 44; 88 -> 51; 89 -> 232
      90 -> 8; 91 -> 104; 92 -> 33; 93 -> 71; 94 -> 180; 95 -> 148; 96 -> 76; 97 -> 171; 98 -> 217; 99 -> 41
      100 -> 4; 101 -> 161; 102 -> 234; 103 -> 34; 104 -> 52; 105 -> 49; 106 -> 242; 107 -> 131; 108 -> 193; 109 -> 212
      110 -> 236; 111 -> 68; 112 -> 112; 113 -> 198; 114 -> 7; 115 -> 29; 116 -> 200; 117 -> 147; 118 -> 138; 119 -> 73
      120 -> 15; 121 -> 10; 122 -> 123; 123 -> 178; 124 -> 202; 125 -> 36; 126 -> 246; 127 -> 207; 128 -> 13; 129 -> 208
      130 -> 197; 131 -> 47; 132 -> 216; 133 -> 63; 134 -> 24; 135 -> 94; 136 -> 127; 137 -> 74; 138 -> 117; 139 -> 122
      140 -> 21; 141 -> 203; 142 -> 43; 143 -> 254; 144 -> 225; 145 -> 128; 146 -> 218; 147 -> 25; 148 -> 136; 149 -> 251
      150 -> 38; 151 -> 59; 152 -> 247; 153 -> 97; 154 -> 153; 155 -> 0; 156 -> 134; 157 -> 175; 158 -> 65; 159 -> 82
      160 -> 184; 161 -> 183; 162 -> 204; 163 -> 145; 164 -> 30; 165 -> 1; 166 -> 172; 167 -> 92; 168 -> 139; 169 -> 159
      170 -> 55; 171 -> 206; 172 -> 194; 173 -> 137; 174 -> 187; 175 -> 45; 176 -> 192; 177 -> 75; 178 -> 108; 179 -> 2
      180 -> 220; 181 -> 182; 182 -> 185; 183 -> 124; 184 -> 116; 185 -> 150; 186 -> 231; 187 -> 152; 188 -> 233; 189 -> 191
      190 -> 125; 191 -> 66; 192 -> 173; 193 -> 166; 194 -> 223; 195 -> 88; 196 -> 93; 197 -> 230; 198 -> 211; 199 -> 168
      200 -> 105; 201 -> 67; 202 -> 135; 203 -> 156; 204 -> 221; 205 -> 130; 206 -> 114; 207 -> 248; 208 -> 176; 209 -> 6
      210 -> 69; 211 -> 87; 212 -> 237; 213 -> 60; 214 -> 46; 215 -> 186; 216 -> 228; 217 -> 133; 218 -> 40; 219 -> 31
      220 -> 107; 221 -> 12; 222 -> 11; 223 -> 101; 224 -> 210; 225 -> 213; 226 -> 132; 227 -> 39; 228 -> 158; 229 -> 77
      230 -> 28; 231 -> 142; 232 -> 140; 233 -> 162; 234 -> 98; 235 -> 99; 236 -> 201; 237 -> 35; 238 -> 96; 239 -> 58
      240 -> 85; 241 -> 95; 242 -> 86; 243 -> 129; 244 -> 249; 245 -> 78; 246 -> 146; 247 -> 215; 248 -> 27; 249 -> 163
      250 -> 91; 251 -> 149; 252 -> 121; 253 -> 224; 254 -> 20
      else -> 5
    }
  }
}
