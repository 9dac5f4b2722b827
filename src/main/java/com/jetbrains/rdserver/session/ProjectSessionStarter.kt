/*
 * Starts a remote client's project session by running a fixed sequence of steps inside one
 * telemetry span. The steps attach the client session listener, begin per-client message delivery,
 * deliver the solution model, preload project services and open the project. Each EDT step is
 * awaited before the next one begins. The file also holds private helpers that fill a table of
 * eight masked string constants when the file loads and decode each entry on first request into a
 * second cache. `start` uses these helpers for its span name and event names.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds everything one project session needs to start, so `start` can be called with only a
 * coroutine scope.
 */
internal class ProjectSessionStarter(
  private val appSession: RemoteAppSessionImpl,
  private val clientManager: PerClientProtocolExtListenerManager,
  private val projectSessionImpl: RemoteProjectSessionImpl,
  private val solutionModel: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition
) {

  /**
   * Suspends until every step has finished, or rethrows the first failure after ending the span.
   * Each `withContext` call returns only after its block completes, so delivery starts after the
   * listener is attached, and services preload after the solution is delivered.
   */
  suspend fun start(scope: CoroutineScope) {
    // Only the low 32 bits survive `toInt()`, and that same value is the seed for every
    // `decryptString` call in this method.
    val stringKey = 2394024050329L
    val tracer = TelemetryManager.getTracer(RDCT)
    val spanBuilder = tracer.spanBuilder(decryptString(-1727240460 - 10641, 1727240460 - 2050, stringKey.toInt()))
    val span: Span = spanBuilder.startSpan()
    try {
      // Makes the span current for the whole sequence, and `use` closes that scope even when a
      // step throws.
      span.makeCurrent().use {
        // Runs on the EDT with any modality, so it is not held back by an open modal dialog, and
        // with this client's id as context.
        withContext(
          context = Dispatchers.EDT + appSession.clientId.asContextElement() +
            ModalityState.any().asContextElement(),
          block = {
            attachListener(
              listener = clientListener,
              lifetimeDefinition = lifetimeDefinition,
              projectSession = projectSessionImpl
            )
          }
        )

        span.addEvent(decryptString(-1727240460 - 10637, -1727240460 - -879, stringKey.toInt()))
        // Runs on the caller's own context, between the two EDT hops.
        clientManager.startDeliveringMessages(projectSessionImpl, solutionModel)
        // Unlike the first and last blocks, this one adds no client id element.
        withContext(
          context = Dispatchers.EDT + ModalityState.any().asContextElement(),
          block = {
            deliverSolution(solutionModel)
          }
        )

        span.addEvent(decryptString(-1727240460 - 10639, -1727240460 - 9700, stringKey.toInt()))
        // Receives the caller's scope, not the EDT context.
        projectSessionImpl.preloadServices(scope)
        withContext(
          context = Dispatchers.EDT + appSession.clientId.asContextElement() +
            ModalityState.any().asContextElement(),
          block = {
            openProject(
              listener = clientListener,
              lifetimeDefinition = lifetimeDefinition,
              projectSession = projectSessionImpl,
              solutionModel = solutionModel
            )
          }
        )
      }
    } catch (ce: CancellationException) {
      // Cancellation is rethrown without marking the span as an error.
      throw ce
    } catch (e: Throwable) {
      // Any other failure marks the span status as ERROR before it propagates.
      span.setStatus(StatusCode.ERROR)
      throw e
    } finally {
      // Ends the span on success, cancellation and failure alike.
      span.end()
    }
  }
}

/**
 * Filled once at file load, with eight slots that `decryptString` indexes by slot number.
 */
private val encryptedStrings: Array<String?> = unpackStrings()
/**
 * Cache of decoded values, with the same eight slots. A null entry means that slot has not been
 * decoded yet.
 */
private val decodedStrings: Array<String?> = arrayOfNulls(8)

// Splits the packed string constants: two blobs of length-prefixed segments, each masked with its own key
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(8)
  var count = 0
  // The count returned by the first blob is where the second blob starts writing.
  count = unpackBlob("", '\u001f'.code, 102, strings, count)
  unpackBlob("", '%'.code, 124, strings, count)
  return strings
}

/**
 * Walks a blob of segments, unmasking each one and storing it at the next free index. The first
 * segment's length is given, and every later segment is preceded by one char holding its length.
 * Returns the next free index.
 */
private fun unpackBlob(blob: String, firstLength: Int, blobKey: Int, into: Array<String?>, start: Int): Int {
  var count = start
  var length = firstLength
  var pos = 0
  while (true) {
    val chars = blob.substring(pos, pos + length).toCharArray()
    var j = 0
    do {
      // The mask repeats every seven chars and is xored with `blobKey`, so the same char decodes
      // differently in each blob and at each position.
      val mask = when (j % 7) {
        0 -> 36
        1 -> 89
        2 -> 102
        3 -> 32
        4 -> 99
        5 -> 26
        else -> 8
      }
      chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
      j++
    } while (j < chars.size)
    into[count++] = String(chars).intern()
    pos += length
    if (pos >= blob.length) return count
    // The char right after a segment is the length of the next segment, and `pos` then skips past
    // it.
    length = blob[pos].code
    pos++
  }
}

// Decodes one obfuscated string constant on first use and caches it
private fun decryptString(index: Int, keyMix: Int, seed: Int): String {
  // Keeps the low 16 bits. The result must be 0 to 7 to fit the two eight-slot arrays.
  val slot = (index xor seed xor 0xffffc3fa.toInt()) and 0xffff
  if (decodedStrings[slot] == null) {
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The first char's low byte selects a table key. Only 255 falls through to `else`.
    val tableKey = when (chars[0].code and 0xff) {
      0 -> 127; 1 -> 247; 2 -> 201; 3 -> 5; 4 -> 49; 5 -> 46; 6 -> 60; 7 -> 83; 8 -> 219; 9 -> 15
      10 -> 57; 11 -> 186; 12 -> 227; 13 -> 196; 14 -> 38; 15 -> 58; 16 -> 43; 17 -> 205; 18 -> 73; 19 -> 238
      20 -> 56; 21 -> 151; 22 -> 181; 23 -> 135; 24 -> 21; 25 -> 177; 26 -> 17; 27 -> 123; 28 -> 188; 29 -> 211
      30 -> 164; 31 -> 124; 32 -> 203; 33 -> 170; 34 -> 53; 35 -> 255; 36 -> 26; 37 -> 74; 38 -> 30; 39 -> 147
      40 -> 167; 41 -> 193; 42 -> 32; 43 -> 133; 44 -> 208; 45 -> 180; 46 -> 96; 47 -> 122; 48 -> 242; 49 -> 143
      50 -> 206; 51 -> 19; 52 -> 110; 53 -> 80; 54 -> 249; 55 -> 11; 56 -> 234; 57 -> 2; 58 -> 252; 59 -> 155
      60 -> 156; 61 -> 212; 62 -> 87; 63 -> 246; 64 -> 158; 65 -> 119; 66 -> 169; 67 -> 150; 68 -> 224; 69 -> 160
      70 -> 94; 71 -> 197; 72 -> 0; 73 -> 250; 74 -> 210; 75 -> 118; 76 -> 62; 77 -> 107; 78 -> 98; 79 -> 20
      80 -> 146; 81 -> 218; 82 -> 39; 83 -> 7; 84 -> 172; 85 -> 149; 86 -> 68; 87 -> 235; 88 -> 189; 89 -> 216
      90 -> 244; 91 -> 243; 92 -> 248; 93 -> 166; 94 -> 29; 95 -> 95; 96 -> 239; 97 -> 25; 98 -> 226; 99 -> 184
      100 -> 6; 101 -> 192; 102 -> 13; 103 -> 142; 104 -> 18; 105 -> 240; 106 -> 138; 107 -> 109; 108 -> 191; 109 -> 182
      110 -> 108; 111 -> 125; 112 -> 1; 113 -> 163; 114 -> 145; 115 -> 113; 116 -> 41; 117 -> 215; 118 -> 85; 119 -> 103
      120 -> 16; 121 -> 67; 122 -> 104; 123 -> 79; 124 -> 51; 125 -> 141; 126 -> 71; 127 -> 45; 128 -> 148; 129 -> 174
      130 -> 52; 131 -> 105; 132 -> 157; 133 -> 66; 134 -> 86; 135 -> 36; 136 -> 254; 137 -> 222; 138 -> 35; 139 -> 231
      140 -> 47; 141 -> 154; 142 -> 207; 143 -> 48; 144 -> 112; 145 -> 31; 146 -> 34; 147 -> 137; 148 -> 69; 149 -> 202
      150 -> 223; 151 -> 121; 152 -> 165; 153 -> 217; 154 -> 128; 155 -> 89; 156 -> 213; 157 -> 28; 158 -> 59; 159 -> 92
      160 -> 139; 161 -> 78; 162 -> 117; 163 -> 132; 164 -> 101; 165 -> 220; 166 -> 176; 167 -> 171; 168 -> 77; 169 -> 72
      170 -> 187; 171 -> 65; 172 -> 24; 173 -> 232; 174 -> 55; 175 -> 81; 176 -> 40; 177 -> 82; 178 -> 131; 179 -> 23
      180 -> 134; 181 -> 129; 182 -> 209; 183 -> 253; 184 -> 144; 185 -> 183; 186 -> 228; 187 -> 245; 188 -> 102; 189 -> 75
      190 -> 37; 191 -> 4; 192 -> 90; 193 -> 115; 194 -> 194; 195 -> 8; 196 -> 190; 197 -> 3; 198 -> 12; 199 -> 50
      200 -> 236; 201 -> 116; 202 -> 44; 203 -> 42; 204 -> 152; 205 -> 27; 206 -> 153; 207 -> 54; 208 -> 84; 209 -> 241
      210 -> 97; 211 -> 159; 212 -> 162; 213 -> 237; 214 -> 130; 215 -> 221; 216 -> 198; 217 -> 214; 218 -> 120; 219 -> 114
      220 -> 64; 221 -> 178; 222 -> 168; 223 -> 76; 224 -> 229; 225 -> 93; 226 -> 225; 227 -> 175; 228 -> 106; 229 -> 199
      230 -> 63; 231 -> 99; 232 -> 230; 233 -> 100; 234 -> 91; 235 -> 22; 236 -> 204; 237 -> 88; 238 -> 111; 239 -> 9
      240 -> 14; 241 -> 195; 242 -> 161; 243 -> 61; 244 -> 10; 245 -> 33; 246 -> 70; 247 -> 185; 248 -> 179; 249 -> 140
      250 -> 173; 251 -> 200; 252 -> 251; 253 -> 136; 254 -> 126
      else -> 233
    }
    // Worked example: if `mixed` has low byte 10 and `tableKey` is 30, `evenKey` is 10 - 30 = -20,
    // which wraps to 236. `oddKey` is built the same way from the second byte.
    val mixed = keyMix xor seed
    var evenKey = (mixed and 0xff) - tableKey
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
    if (oddKey < 0) oddKey += 256
    // Even and odd positions use separate running keys, and each key is updated from the char it
    // just produced. Because of this, every char depends on the earlier decoded chars of the same
    // parity.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Rotates the 8-bit key right by 3, for example 0x01 becomes 0x20, and then xors in the
        // decoded char.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      } else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    // Later calls for the same slot return this cached value without decoding again.
    decodedStrings[slot] = String(chars).intern()
  }
  return decodedStrings[slot]!!
}
