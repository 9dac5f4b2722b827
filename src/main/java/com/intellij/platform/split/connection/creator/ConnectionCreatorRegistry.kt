/*
 * Keeps a registry of connection creators (ConnectorTarget) and races them to produce one
 * transport. awaitTransports takes a snapshot of the creators and launches one ReconnectTask per
 * creator in the connection coroutine scope. All tasks of one call share a CompletableFuture
 * result, a failure counter and a nested lifetime, and the call waits on the future under the
 * configured await timeout. onCreatorFinished counts creators that end without a transport and
 * fails the future once every creator has finished. registerTransport and waitForTransport act on
 * one candidate transport, and all log text is built by decode from a string table that the
 * companion object unmasks on load.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.creator.ActiveTransport
import com.intellij.platform.split.connection.core.protocol.frames.ControlFrame
import com.intellij.platform.split.connection.core.transport.errors.ConnectionException
import com.intellij.platform.split.connection.services.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.services.coroutines.ConnectionScope
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor lifetime is the parent of the nested lifetime that each awaitTransports call
 * creates for its creator tasks.
 */
class ConnectionCreatorRegistry(private val lifetime: Lifetime) : ConnectionCreatorProvider {

  /**
   * Concurrent list with no de-duplication, so a creator added twice gets two tasks in the next
   * await; getCreators and awaitTransports work on snapshots of it.
   */
  private val creators: ConcurrentList<ConnectorTarget> = ContainerUtil.createConcurrentList()

  companion object {
    // Filled once by init with 27 masked entries and indexed by the slot that decode computes.
    private val encodedStrings: Array<String?>
    // Lazy cache of unmasked entries, parallel to encodedStrings; a null entry means the slot has
    // not been resolved yet.
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(27)
      var index = 0
      // the string table is packed into two blocks, each masked with its own key;
      // every entry is prefixed by its length, the first one has a fixed length of 21
      for ((block, key) in listOf("" to 93, "" to 10)) {
        var length = 21
        var offset = 0
        while (true) {
          val chars = block.substring(offset, offset + length).toCharArray()
          var position = 0
          do {
            // Each character is XORed with the block key combined with blockMask(position % 7), so
            // the mask repeats every seven characters and restarts for every entry; position 9,
            // for example, uses blockMask(2).
            chars[position] = (chars[position].code xor (key xor blockMask(position % 7))).toChar()
            position++
          }
          while (position < chars.size)
          // index keeps running across both blocks, so the second block's entries follow the first
          // block's in the table.
          strings[index++] = String(chars).intern()
          offset += length
          // After an entry, the character at offset holds the next entry's length and is skipped
          // by offset++; the loop ends when offset reaches the end of the block.
          if (offset >= block.length) break
          length = block[offset].code
          offset++
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(27)
    }

    // Numbers the awaitTransports calls, starting at 0; it is only advanced after the empty-list
    // check passes.
    private val counter = AtomicInteger(0)

    // Records one finished creator of an await: it bumps the shared counter, terminates the
    // lifetime passed in, and fails result with a ConnectionException carrying the creator count
    // and await number when the counter reaches the current creator count, e.g. the third finish
    // of three creators.
    internal fun onCreatorFinished(
      failedCounter: AtomicInteger,
      registry: ConnectionCreatorRegistry,
      result: CompletableFuture<TransportInfo>,
      awaitCaption: String,
      count: Int,
      creatorCaption: String,
      creator: ConnectorTarget,
      creatorLifetime: LifetimeDefinition,
    ) {
      // Only the low 32 bits of the literal survive toInt; decode combines this seed with each id
      // and salt.
      val seed = 100079400662145L.toInt()
      if (ConnectionLogs.getLog().isDebugEnabled) {
        ConnectionLogs.getLog().debug(creatorCaption + decode(1927253280 + 24404, 1927253280 + 14021, seed) + creator.getName())
      }
      // incrementAndGet gives each concurrent caller a distinct value, so with an unchanged
      // creator list only one caller sees the value equal to the size.
      val finished = failedCounter.incrementAndGet()
      creatorLifetime.terminate(true)
      if (finished == registry.creators.size) {
        result.completeExceptionally(ConnectionException(awaitCaption
                                                         + decode(1927253280 + 24411, 1927253280 + 1782, seed) + registry.creators.size
                                                         + decode(1927253280 + 24410, 1927253280 + 22707, seed) + count
                                                         + decode(1927253280 + 24409, -1927253280 - 27066, seed)))
      }
    }

    // Seven-value cycle used only by the init unmasking loop.
    private fun blockMask(position: Int): Int = when (position) {
      0 -> 19
      1 -> 9
      2 -> 34
      3 -> 13
      4 -> 87
      5 -> 107
      else -> 84
    }

    // resolves an entry of the string table, deriving two alternating rolling keys from the arguments
    private fun decode(id: Int, salt: Int, seed: Int): String {
      // Masking with 0xffff keeps the slot in 0..65535; callers must supply id and seed that land
      // inside the 27-entry table.
      val slot = (id xor seed xor 0xffffd8e2.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = substitution(chars[0].code and 0xff)
        val mixed = salt xor seed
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
            // The key is rotated right by three bits within a byte and mixed with the
            // just-unmasked character, so each output depends on every earlier character of the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is deterministic, so concurrent callers that both miss the cache store an
        // equal string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    // Byte-to-byte lookup; inputs outside 0..254 fall through to the final branch.
    private fun substitution(value: Int): Int = when (value) {
      0 -> 239
      1 -> 18
      2 -> 55
      3 -> 158
      4 -> 4
      5 -> 242
      6 -> 132
      7 -> 219
      8 -> 169
      9 -> 221
      10 -> 143
      11 -> 212
      12 -> 222
      13 -> 121
      14 -> 127
      15 -> 220
      16 -> 28
      17 -> 182
      18 -> 39
      19 -> 179
      20 -> 125
      21 -> 118
      22 -> 68
      23 -> 119
      24 -> 157
      25 -> 255
      26 -> 152
      27 -> 163
      28 -> 56
      29 -> 47
      30 -> 147
      31 -> 93
      32 -> 67
      33 -> 63
      34 -> 22
      35 -> 225
      36 -> 140
      37 -> 95
      38 -> 176
      39 -> 99
      40 -> 61
      41 -> 159
      42 -> 138
      43 -> 114
      44 -> 37
      45 -> 11
      46 -> 194
      47 -> 151
      48 -> 35
      49 -> 137
      50 -> 198
      51 -> 2
      52 -> 126
      53 -> 27
      54 -> 54
      55 -> 124
      56 -> 150
      57 -> 135
      58 -> 92
      59 -> 197
      60 -> 164
      61 -> 122
      62 -> 246
      63 -> 213
      64 -> 57
      65 -> 216
      66 -> 42
      67 -> 83
      68 -> 224
      69 -> 64
      70 -> 243
      71 -> 14
      72 -> 23
      73 -> 90
      74 -> 58
      75 -> 66
      76 -> 183
      77 -> 84
      78 -> 134
      79 -> 203
      80 -> 168
      81 -> 96
      82 -> 85
      83 -> 226
      84 -> 43
      85 -> 199
      86 -> 192
      87 -> 100
      88 -> 82
      89 -> 161
      90 -> 210
      91 -> 189
      92 -> 154
      93 -> 250
      94 -> 26
      95 -> 172
      96 -> 78
      97 -> 89
      98 -> 167
      99 -> 31
      100 -> 81
      101 -> 228
      102 -> 0
      103 -> 146
      104 -> 200
      105 -> 247
      106 -> 103
      107 -> 74
      108 -> 207
      109 -> 175
      110 -> 234
      111 -> 108
      112 -> 223
      113 -> 24
      114 -> 230
      115 -> 1
      116 -> 215
      117 -> 6
      118 -> 33
      119 -> 249
      120 -> 148
      121 -> 237
      122 -> 9
      123 -> 75
      124 -> 218
      125 -> 10
      126 -> 49
      127 -> 104
      128 -> 128
      129 -> 156
      130 -> 253
      131 -> 248
      132 -> 12
      133 -> 117
      134 -> 173
      135 -> 70
      136 -> 241
      137 -> 254
      138 -> 252
      139 -> 91
      140 -> 60
      141 -> 46
      142 -> 21
      143 -> 59
      144 -> 40
      145 -> 38
      146 -> 107
      147 -> 62
      148 -> 73
      149 -> 142
      150 -> 131
      151 -> 196
      152 -> 86
      153 -> 190
      154 -> 130
      155 -> 229
      156 -> 106
      157 -> 235
      158 -> 17
      159 -> 185
      160 -> 227
      161 -> 53
      162 -> 51
      163 -> 29
      164 -> 232
      165 -> 25
      166 -> 3
      167 -> 111
      168 -> 69
      169 -> 166
      170 -> 115
      171 -> 15
      172 -> 112
      173 -> 105
      174 -> 77
      175 -> 50
      176 -> 178
      177 -> 120
      178 -> 139
      179 -> 72
      180 -> 94
      181 -> 20
      182 -> 240
      183 -> 202
      184 -> 102
      185 -> 233
      186 -> 141
      187 -> 236
      188 -> 238
      189 -> 19
      190 -> 209
      191 -> 36
      192 -> 109
      193 -> 30
      194 -> 116
      195 -> 76
      196 -> 211
      197 -> 231
      198 -> 16
      199 -> 8
      200 -> 206
      201 -> 165
      202 -> 251
      203 -> 214
      204 -> 71
      205 -> 145
      206 -> 48
      207 -> 44
      208 -> 217
      209 -> 245
      210 -> 162
      211 -> 191
      212 -> 34
      213 -> 208
      214 -> 201
      215 -> 65
      216 -> 32
      217 -> 101
      218 -> 97
      219 -> 180
      220 -> 123
      221 -> 153
      222 -> 79
      223 -> 144
      224 -> 186
      225 -> 98
      226 -> 13
      227 -> 149
      228 -> 204
      229 -> 110
      230 -> 87
      231 -> 181
      232 -> 193
      233 -> 113
      234 -> 174
      235 -> 52
      236 -> 177
      237 -> 184
      238 -> 160
      239 -> 133
      240 -> 45
      241 -> 7
      242 -> 205
      243 -> 195
      244 -> 170
      245 -> 244
      246 -> 41
      247 -> 129
      248 -> 187
      249 -> 136
      250 -> 171
      251 -> 155
      252 -> 5
      253 -> 88
      254 -> 80
      else -> 188
    }
  }

  /**
   * Returns how many non-empty awaitTransports calls have started.
   */
  fun getAwaitCount(): Int = counter.get()

  /**
   * Returns a copy, so callers never see later additions.
   */
  override fun getCreators(): List<ConnectorTarget> = creators.toList()

  override fun addCreator(creator: ConnectorTarget) {
    creators.add(creator)
  }

  /**
   * The parameter shadows the field, so this iterates the argument and adds each element to the
   * field through addCreator.
   */
  override fun addCreators(creators: List<ConnectorTarget>) {
    creators.forEach { addCreator(it) }
  }

  /**
   * Builds a new list by filtering the live list at the moment of the call.
   */
  override fun findCreators(transportType: TransportType): List<ConnectorTarget> {
    return creators.filter { it.getTransportType() == transportType }
  }

  /**
   * Fails fast on an empty registry, otherwise returns the first transport delivered through
   * result or fails when all creators finish or the timeout passes.
   */
  override suspend fun awaitTransports(lifetime: Lifetime): TransportInfo {
    val seed = 15349411287572L.toInt()
    ConnectionLogs.getLog().info(decode(801755190 + (-1347).toChar().code, 801886260 - (-10722).toChar().code, seed) + creators.size)

    // Throws before the counter is advanced, so an empty call uses no await number.
    if (creators.isEmpty()) {
      throw ConnectionException(decode(801755190 + (-1350).toChar().code, 801886260 - (-1560).toChar().code, seed))
    }

    val result = CompletableFuture<TransportInfo>()
    // Nested under the registry's lifetime, not the argument; the argument is only used for the
    // termination log below.
    val creatorLifetime = this.lifetime.createNested()
    val count = counter.getAndIncrement()
    val awaitCaption = decode(801755190 + (-1349).toChar().code, 801755190 + (-19614).toChar().code, seed) + count

    lifetime.onTermination {
      if (ConnectionLogs.getLog().isDebugEnabled) {
        ConnectionLogs.getLog().debug(awaitCaption + decode(57146520 + 25143, -57146520 - 5486, 94162805818939L.toInt()))
      }
    }

    // already failed count
    val failedCounter = AtomicInteger(0)

    // Iterating a snapshot fixes the set of tasks for this await even if creators are added
    // meanwhile.
    creators.toList().forEach { creator ->
      val creatorCaption = decode(801755190 + (-1336).toChar().code, -801886260 - -(-6483).toChar().code, seed) +
                           creator.getTransportType().stringId +
                           decode(801755190 + (-1335).toChar().code, -801755190 + -(-6840).toChar().code, seed) + count

      if (ConnectionLogs.getLog().isDebugEnabled) {
        ConnectionLogs.getLog().debug(creatorCaption + decode(801755190 + (-1338).toChar().code, 801886260 - (-10087).toChar().code, seed) + creator.getName())
      }

      // Tasks run in ConnectionScope's coroutine scope with its job as context, not as children of
      // the caller's coroutine.
      ConnectionScope.getScope().getCoroutineScope().launch(ConnectionScope.getScopeJob()) {
        // the task completes [result] with the first confirmed transport, or counts the creator as finished
        ReconnectTask(creatorLifetime, creator, creatorCaption, count, this@ConnectionCreatorRegistry, result, failedCounter, awaitCaption)(this)
      }
    }

    val timeout = ConnectionSettings.getAwaitConfig().getTimeout()
    ConnectionLogs.getLog().info(awaitCaption + decode(801755190 + (-1337).toChar().code, 801886260 - (-1933).toChar().code, seed) + timeout +
                                 decode(801755190 + (-1340).toChar().code, 801755190 + (-9619).toChar().code, seed))
    // A null result from the timed block becomes an IllegalStateException from error, whose
    // message includes the timeout value.
    val info = withTimeoutOrNull(timeout, CreatorTimeoutCallback(result, awaitCaption))
                 ?: error(decode(801755190 + (-1339).toChar().code, -801755190 + -(-9329).toChar().code, seed) + timeout)
    ConnectionLogs.getLog().info(awaitCaption + decode(801755190 + (-1342).toChar().code, 801886260 - (-5802).toChar().code, seed) + info.getName())
    return info
  }

  /**
   * Logs the candidate and sends it a ControlFrame built from its connection id.
   */
  internal fun registerTransport(creatorCaption: String, transportInfo: TransportInfo) {
    ConnectionLogs.getLog().info(creatorCaption + decode(1962248970 - (-28905).toChar().code, -1962248970 - -(-822).toChar().code, 137991042048769L.toInt()) +
                                 transportInfo.getName())
    transportInfo.getTransport().send(ControlFrame.create(transportInfo.getConnectionId()))
  }

  /**
   * Waits under the transport timeout for the candidate's state and returns true only for a
   * confirmed ActiveTransport.
   */
  internal suspend fun waitForTransport(creatorCaption: String, transportInfo: TransportInfo): Boolean {
    val seed = 134065311701662L.toInt()
    val timeout = ConnectionSettings.getTransportConfig().getTimeout()
    ConnectionLogs.getLog().info(creatorCaption + decode(2092401480 + 32549, -2092401480 + -(-17747).toChar().code, seed) + transportInfo.getName() +
                                 decode(2092401480 + 32550, -2092401480 + -(-3198).toChar().code, seed) + timeout)
    val activeTransport = withTimeoutOrNull(timeout, TransportTimeoutCallback(transportInfo))
    // A timeout yields false, with only a debug log.
    if (activeTransport == null) {
      if (ConnectionLogs.getLog().isDebugEnabled) {
        ConnectionLogs.getLog().debug(creatorCaption + decode(2092401480 + 32551, -2092401480 + -(-25861).toChar().code, seed) + timeout)
      }
      return false
    }
    // Any other returned type is logged as a warning and treated as not confirmed.
    if (activeTransport !is ActiveTransport) {
      ConnectionLogs.getLog().warn(creatorCaption + decode(2092401480 + 32544, -2092401480 + -(-6041).toChar().code, seed) + activeTransport)
      return false
    }
    return activeTransport.isConfirmed()
  }

}
