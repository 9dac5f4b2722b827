/*
 * Attaches causality metadata to outgoing RPC call requests and enforces it on incoming call
 * results. On the request path, `interceptCallRequest` runs `withClock` and then
 * `withPatchEngine`, and each one may add one JSON entry to the request's `meta` map. On the
 * result path, `interceptCallResult` reads a clock from the result's `meta` and suspends until
 * that clock is reached, turning a timeout into `RpcCausalityTimeout`. All metadata keys and log
 * texts come from `decryptString`, which reads the table built once by `decodeStringTable` and
 * caches each entry after its first decode.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

import kotlin.coroutines.coroutineContext

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Per-position masks applied while unpacking the encoded string table
  private val chunkMasks = intArrayOf(97, 78, 58, 2, 15, 79, 72)

  // Substitution table selected by the first character of an encoded string
  private val bytePermutation = intArrayOf(
    123, 2, 23, 91, 30, 169, 238, 107, 244, 44,
    104, 74, 131, 252, 165, 85, 40, 190, 82, 253,
    199, 114, 234, 111, 29, 195, 9, 15, 120, 151,
    164, 218, 4, 193, 37, 188, 52, 17, 177, 59,
    80, 79, 14, 247, 11, 24, 110, 122, 205, 192,
    5, 12, 175, 173, 73, 126, 64, 77, 163, 102,
    118, 228, 187, 65, 0, 210, 51, 8, 3, 162,
    219, 100, 129, 142, 154, 36, 180, 233, 133, 54,
    67, 108, 16, 61, 213, 167, 1, 31, 135, 124,
    189, 225, 42, 184, 242, 53, 200, 191, 203, 137,
    20, 255, 18, 81, 141, 136, 139, 145, 89, 60,
    178, 254, 116, 217, 248, 71, 58, 119, 76, 152,
    39, 38, 132, 48, 6, 221, 183, 246, 220, 227,
    176, 27, 101, 170, 117, 148, 240, 130, 35, 239,
    172, 66, 33, 105, 206, 99, 222, 201, 93, 159,
    223, 43, 168, 149, 70, 25, 214, 19, 69, 157,
    207, 144, 46, 243, 63, 55, 171, 134, 106, 113,
    13, 155, 121, 235, 179, 204, 185, 109, 32, 128,
    47, 232, 209, 78, 41, 50, 196, 160, 75, 236,
    95, 34, 156, 83, 143, 150, 56, 229, 182, 166,
    49, 249, 231, 211, 90, 68, 57, 22, 84, 230,
    226, 245, 147, 237, 45, 94, 87, 72, 146, 194,
    212, 92, 26, 215, 250, 181, 62, 97, 161, 140,
    7, 153, 186, 251, 224, 158, 198, 21, 115, 88,
    138, 98, 197, 125, 202, 174, 96, 208, 216, 10,
    241, 112, 28, 103, 86, 127,
  )

  /**
   * Built eagerly during object initialisation, so `chunkMasks` must be initialised before this
   * line, as its position above ensures.
   */
  private val encryptedStrings: Array<String?> = decodeStringTable()

  /**
   * Lazily filled cache parallel to `encryptedStrings`; a null slot means that entry has not been
   * decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable serializers let a JSON null stored in `meta` decode to null rather than fail.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable

  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // `withClock` runs first, so its entry is already in `meta` when `withPatchEngine` adds its
    // own.
    return withPatchEngine(withClock(request))
  }

  /**
   * Leaves the request unchanged when the coroutine opts out of causality, when no database
   * context is bound, or when `getClientClock` returns null.
   */
  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest =
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      request
    }
    else if (!DbContext.isBound()) {
      request
    }
    else {
      getClientClock(db())?.let { clock ->
        val clockElement = Json.encodeToJsonElement(clockSerializer, clock.compressed())
        request.copy(meta = request.meta + (decryptString(-1963212200, 1963200085, -1963201469) to clockElement))
      } ?: request
    }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // Leaves the request unchanged if there is no frontend session or it is already disposed.
    val frontendSession = ApplicationManager.getApplication().getFrontendSessionOrNull() ?: return request
    if (frontendSession.isDisposed()) {
      return request
    }
    val lastQueuedRequest = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest
    // -1 means nothing has been queued yet, so there is no request to synchronise against.
    if (lastQueuedRequest == -1L) {
      return request
    }
    return request.copy(meta = request.meta + (decryptString(1977947522, 1977969166, 1977957275) to Json.encodeToJsonElement(patchEngineSerializer, PatchEngineSynchronizationData(lastQueuedRequest))))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    try {
      // Does nothing if the entry is absent or decodes to null; otherwise it suspends in `await`
      // until the local state has caught up with that clock.
      result.meta[decryptString(-1626203568, -1626180013, -1626196914)]?.let { clockElement ->
        Json.decodeFromJsonElement(clockSerializer, clockElement)?.let { clock ->
          if (log.isTraceEnabled) log.trace(decryptString(-1626203567, -1626180382, -1626196914) + coroutineContext[Transactor] + decryptString(-1626203566, -1626178107, -1626196914) + clock)
          clock.await()
        }
      }
    }
    catch (e: TimedOutWaitingForClockException) {
      log.warn(e) { displayName + decryptString(-1626203565, -1626197343, -1626196914) }
      // Rethrows as `RpcCausalityTimeout` with the original exception as its cause; any other
      // exception from decoding or waiting propagates unchanged.
      throw RpcCausalityTimeout(decryptString(-1626203556, 1626192032, -1626196914), e)
    }
  }

  // Unpacks the encoded string table; each chunk is prefixed by its length
  private fun decodeStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(10)
    var count = 0
    var data = ""
    var length = data.length
    // The first chunk's length comes from this initial value. Each later length is read from the
    // character in front of its chunk, and `position++` then steps past that character.
    var chunkLength = '/'.code
    var position = -1
    var key = 64
    var lastSegment = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // Each character is XORed with the segment key combined with a mask that repeats every 7
        // positions.
        chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
        index++
      } while (index < chars.size)
      table[count++] = String(chars).intern()
      position += chunkLength
      if (position < length) {
        chunkLength = data[position].code
      }
      else if (!lastSegment) {
        data = ""
        length = data.length
        chunkLength = '\''.code
        position = -1
        key = 75
        lastSegment = true
      }
      else {
        return table
      }
    }
  }

  // Decodes a table entry on first use and caches the result
  private fun decryptString(id: Int, salt: Int, seed: Int): String {
    // The low 16 bits of `id xor seed xor 0x2e1a` must land in 0..9, or the array access throws.
    val slot = (id xor seed xor 0x2e1a) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      val offset = bytePermutation[chars[0].code and 0xff]
      val mixed = salt xor seed
      // A negative difference wraps into 0..255; for example, a low byte of 10 with an offset of
      // 30 gives -20, which becomes 236.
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
          // The key is rotated right by 3 bits within a byte (1 becomes 32) and then XORed with
          // the decoded character, so each even-index character depends on all earlier even-index
          // ones.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          // Odd indices keep a separate running key, seeded from the second byte of `mixed`.
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
