/*
 * Runs a connection state machine: callers request a state through updateState, which only queues
 * it on eventFlow. A coroutine in scope checks each request against the latest accepted state held
 * in stateFlow and re-emits it there when isTransitionAllowed returns true. A second coroutine
 * passes every state that stateFlow delivers to the subclass's applyState. The state starts at
 * NotConnected, and the log and error texts are read from a string table in the companion,
 * deciphered on first use and then cached.
 */
package com.intellij.platform.split.connection.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class ConnectionStateHolder(protected val scope: CoroutineScope) {

  companion object {
    /**
     * Built once when the class loads; decode reads slots of it by index and never changes them.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of deciphered texts, sized to match the nine slots that unpackStrings fills.
     */
    private val decodedStrings = arrayOfNulls<String>(9)

    val log: Logger = Logger.getInstance(Companion::class.java)

    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    /**
     * One replayed value lets stateFlow.first() return the latest state without waiting, and gives
     * each new collector that state at once.
     */
    private const val replayCount = 1
    /**
     * Up to ten emissions beyond the replayed one are buffered before emit suspends while
     * collectors are slow.
     */
    private const val bufferCapacity = 10

    /**
     * Looked up by decode with the low byte of an entry's first character, so every index from 0
     * to 255 must be present.
     */
    private val substitution = intArrayOf(
      169, 44, 251, 53, 128, 237, 140, 255, 214, 160,
      17, 220, 120, 92, 106, 155, 40, 161, 134, 216,
      122, 76, 198, 29, 246, 227, 167, 54, 50, 13,
      8, 41, 35, 127, 55, 179, 20, 190, 43, 81,
      159, 111, 182, 109, 87, 57, 164, 9, 28, 5,
      170, 37, 108, 157, 213, 6, 231, 66, 129, 1,
      158, 249, 238, 68, 197, 199, 63, 126, 73, 96,
      153, 163, 65, 32, 52, 132, 188, 139, 27, 107,
      193, 225, 112, 34, 240, 102, 228, 206, 166, 70,
      229, 82, 151, 39, 133, 135, 84, 183, 15, 178,
      14, 185, 104, 30, 186, 46, 24, 171, 99, 18,
      72, 119, 131, 69, 172, 148, 152, 142, 48, 232,
      138, 97, 130, 174, 212, 19, 196, 205, 200, 121,
      79, 105, 25, 100, 177, 146, 31, 252, 162, 110,
      2, 103, 123, 64, 143, 239, 253, 222, 7, 202,
      38, 223, 221, 16, 236, 78, 242, 141, 58, 26,
      201, 117, 125, 145, 156, 74, 173, 95, 191, 235,
      224, 149, 85, 219, 233, 180, 243, 21, 150, 49,
      98, 215, 10, 42, 234, 195, 217, 90, 154, 247,
      3, 137, 194, 187, 0, 93, 33, 118, 62, 184,
      89, 56, 23, 204, 144, 83, 189, 175, 71, 168,
      88, 250, 209, 211, 116, 11, 114, 254, 181, 115,
      22, 241, 165, 244, 245, 226, 124, 203, 210, 136,
      94, 4, 218, 77, 176, 59, 12, 61, 248, 113,
      192, 230, 47, 36, 86, 91, 75, 60, 208, 51,
      147, 67, 80, 45, 101, 207
    )

    // Builds the enciphered string table from two segments of chunks; each chunk after the first is prefixed by its length
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      // The first chunk's length is set here; every later chunk reads its length from the
      // character just before it.
      var chunkLength = '\u000e'.code
      var segmentKey = 13
      var pos = -1
      var secondSegment = false
      while (true) {
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles with period seven over a chunk's positions and is combined with the
          // current segment's key.
          val mask = when (j % 7) {
            0 -> 5
            1 -> 72
            2 -> 113
            3 -> 114
            4 -> 20
            5 -> 16
            else -> 32
          }
          chars[j] = (chars[j].code xor (segmentKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        // Each chunk fills the next slot, so the total chunk count across both segments must not
        // exceed the table's nine slots.
        table[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < data.length) {
          chunkLength = data[pos].code
          continue
        }
        // After the first segment is used up, the loop restarts once with the second segment's
        // length and key, then stops.
        if (secondSegment) {
          break
        }
        data = ""
        chunkLength = '"'.code
        pos = -1
        segmentKey = 41
        secondSegment = true
      }
      return table
    }

    // Deciphers and caches one entry of the string table
    private fun decode(id: Int, seed: Int, key: Int): String {
      // The three arguments must combine to a slot from 0 to 8; any other value falls outside both
      // arrays.
      val index = (id xor key xor 0x728f) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = substitution[chars[0].code and 0xff]
        // The low byte of seed xor key seeds the even-position key and the next byte seeds the odd
        // one, each reduced by the offset modulo 256; for example, a low byte of 10 with offset 30
        // gives 10 - 30 + 256 = 236.
        val mixed = seed xor key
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
            // Each key rotates right by three bits within one byte, then absorbs the character
            // just produced, so every output depends on the ones before it at the same parity; for
            // example, 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Stored interned so later calls skip deciphering and return the same instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  abstract val tag: String
  abstract suspend fun terminate(exitCode: Int, message: String?)
  /**
   * Receives each state that stateFlow delivers, starting with the replayed one when its collector
   * subscribes.
   */
  abstract suspend fun applyState(state: ConnectionStateKind)

  /**
   * Declared before the init block, so both flows already exist when init emits to and collects
   * from them.
   */
  protected val stateFlow = MutableSharedFlow<ConnectionStateKind>(
    replay = replayCount,
    extraBufferCapacity = bufferCapacity
  )

  private val eventFlow = MutableSharedFlow<ConnectionStateKind>(
    replay = replayCount,
    extraBufferCapacity = bufferCapacity
  )

  init {
    // tryEmit succeeds with no subscribers because the value goes into the replay slot.
    stateFlow.tryEmit(initialState)

    scope.launch {
      eventFlow.collect { newState ->
        val currentState = stateFlow.first()
        // The check reads the replayed latest state, and only this coroutine emits to stateFlow
        // after init, so requests are handled one at a time in arrival order.
        if (isTransitionAllowed(currentState, newState)) {
          stateFlow.emit(newState)
        }
      }
    }
    // Runs applyState in order, so a slow applyState holds back later states, which then wait in
    // the buffer.
    scope.launch {
      stateFlow.collect { state ->
        applyState(state)
      }
    }
  }

  /**
   * Read-only view, so outside code can observe the states but cannot emit them.
   */
  val sharedState: SharedFlow<ConnectionStateKind>
    get() = stateFlow.asSharedFlow()

  suspend fun updateState(state: ConnectionStateKind) {
    log.debug { tag + decode(723899610 - 32712, 723899610 - 46687, 98037647353756L.toInt()) + state }
    // Returns once the request is queued, before it is checked, so awaitCurrentState called
    // straight afterwards may still return the old state.
    eventFlow.emit(state)
  }

  suspend fun awaitCurrentState(): ConnectionStateKind {
    return stateFlow.first()
  }

  private fun isTransitionAllowed(
    currentState: ConnectionStateKind,
    newState: ConnectionStateKind,
  ): Boolean {
    log.debug {
      tag + decode(838585860 - 48223, -838585860 + 26764, 78237962822440L.toInt()) + currentState +
      decode(838585860 - 48224, -838585860 + 30279, 78237962822440L.toInt()) + newState
    }
    // For example, Connecting to Connected gives true, a repeated Connected gives false so
    // applyState is not run again, and Connected to Connecting is logged as an error yet still
    // returns true.
    val allowed = when (currentState) {
      is ConnectionStateKind.NotConnected -> when (newState) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentState, newState)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Terminated -> logInvalidTransition(currentState, newState)
      }
      is ConnectionStateKind.Connecting -> when (newState) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentState, newState)
        is ConnectionStateKind.Connecting -> false // Idempotent call
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connected -> when (newState) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentState, newState)
        is ConnectionStateKind.Connecting -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Connected -> false // Idempotent call
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Faulted -> when (newState) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentState, newState)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Faulted -> false // Idempotent call
        is ConnectionStateKind.Closed -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Closed -> when (newState) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentState, newState)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Closed -> false // Idempotent call
        is ConnectionStateKind.Declined -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Declined -> when (newState) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentState, newState)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentState, newState)
        is ConnectionStateKind.Declined -> false // Idempotent call
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Terminated -> when (newState) {
        is ConnectionStateKind.Terminated -> false // Idempotent call
        else -> failTerminated(currentState, newState)
      }
    }
    return allowed
  }

  /**
   * Any request for NotConnected ends here and throws through error(), which escapes the
   * validating collector.
   */
  private fun failNotConnected(
    currentState: ConnectionStateKind,
    newState: ConnectionStateKind.NotConnected,
  ): Nothing {
    error(decode(608951220 + 58845, -608951220 - 51882, 33011727643418L.toInt()) + currentState +
          decode(608951220 + 58844, 608951220 + 50411, 33011727643418L.toInt()) + newState)
  }

  private fun logInvalidTransition(
    currentState: ConnectionStateKind,
    newState: ConnectionStateKind,
  ): Boolean {
    log.error(decode(-69336030 - 56140, 69336030 + 53758, 108722732751455L.toInt()) + currentState +
              decode(-69336030 - 56141, -69336030 - 47688, 108722732751455L.toInt()) + newState)
    // Returning true means the state is still emitted and applied after the error is logged.
    return true
  }

  /**
   * From Terminated, every request other than Terminated throws, so Terminated is final.
   */
  private fun failTerminated(
    currentState: ConnectionStateKind.Terminated,
    newState: ConnectionStateKind,
  ): Nothing {
    error(decode(-1185528150 - 17702, 1185528150 - 13559, 64981669671692L.toInt()) + currentState +
          decode(-1185528150 - 17700, -1185528150 + 6623, 64981669671692L.toInt()) + newState)
  }
}
