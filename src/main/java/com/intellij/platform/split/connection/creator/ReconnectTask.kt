/*
 * Runs one connection attempt through a connector target, then either hands the resulting
 * transport to the result future or reports the attempt as finished to the registry. invoke
 * creates a lifetime nested under the parent and asks the connector for a transport. It registers
 * that transport and waits for the registry's verdict before trying to complete the future. Every
 * null, declined, failed or lost attempt ends in ConnectionCreatorRegistry.onCreatorFinished with
 * the same counter, future and nested lifetime. Log text comes from an encoded string table in the
 * companion, which is decoded on first use and cached per index.
 */
package com.intellij.platform.split.connection.creator

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * One instance carries one attempt's context; result, counter, reason and creators are passed
 * unchanged to every onCreatorFinished call, so the caller decides what is shared between
 * attempts.
 */
internal class ReconnectTask(
  private val parentLifetime: LifetimeDefinition,
  private val connector: ConnectorTarget,
  private val label: String,
  private val attempt: Int,
  private val creators: ConnectionCreatorRegistry,
  private val result: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val reason: String,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // toInt keeps only the low 32 bits of the Long literal; this one key goes to every
    // decryptString call in this method.
    val key = 62238319302733L.toInt()
    val logLabel = label
    ConnectionLogs.getLogger().takeIf { it.isDebugEnabled }
      ?.debug(logLabel + decryptString(-51772650 - 19061, 51772650 + 8706, key), null)
    // The connector and every onCreatorFinished call get this nested lifetime; on the success path
    // this method neither passes it on nor ends it.
    val newChildLifetimeDefinition = parentLifetime.createNested()
    // the path without a transport logs its own closing message
    var noTransport = false
    try {
      ConnectionLogs.getLogger().takeIf { it.isDebugEnabled }
        ?.debug(logLabel + decryptString(-51772650 - 19062, -51772650 - 18257, key) + connector.name, null)
      // A null result means the connector produced no transport, while a thrown exception skips
      // straight to the catch block.
      val transportInfo = connector.createConnection(newChildLifetimeDefinition)

      // String concatenation prints "null" here when no transport was created, so this line logs
      // on every path that reaches it.
      ConnectionLogs.getLogger().info(logLabel + decryptString(-51772650 - 19059, 51772650 + 3872, key) + transportInfo?.name)

      if (transportInfo == null) {
        ConnectionLogs.getLogger().takeIf { it.isDebugEnabled }
          ?.debug(logLabel + decryptString(-51772650 - 19060, -51772650 - 6899, key), null)
        ConnectionCreatorRegistry.onCreatorFinished(counter, creators, result, reason, attempt, label, connector, newChildLifetimeDefinition)
        // Set after reporting so the finally block picks its alternative closing message for this
        // path.
        noTransport = true
        return
      }

      // The attempt number is stamped on the transport before it is registered under label and
      // handed to waitForTransport.
      transportInfo.updateAttempt(attempt)
      creators.registerTransport(label, transportInfo)
      // false means the registry declined this transport, so the future is left untouched and the
      // attempt is reported as finished.
      val shouldContinue = creators.waitForTransport(label, transportInfo)

      if (!shouldContinue) {
        ConnectionLogs.getLogger().info(logLabel + decryptString(-51772650 - 19058, -51772650 - 29960, key) + transportInfo.name
                                        + decryptString(-51772650 - 19055, -51772650 - 25166, key))
        ConnectionCreatorRegistry.onCreatorFinished(counter, creators, result, reason, attempt, label, connector, newChildLifetimeDefinition)
        return
      }

      ConnectionLogs.getLogger().info(logLabel + decryptString(-51772650 - 19053, 51772650 + 33009, key) + transportInfo.name
                                      + decryptString(-51772650 - 19054, -51772650 - 17651, key))
      // CompletableFuture.complete returns false if the future is already done, for example when
      // another attempt completed it first; only one transport can win.
      val complete = result.complete(transportInfo)
      ConnectionLogs.getLogger().takeIf { it.isDebugEnabled }
        ?.debug(logLabel + decryptString(-51772650 - 19051, 51772650 + 6025, key) + transportInfo.name
                + decryptString(-51772650 - 19052, 51772650 + 9436, key) + complete, null)
      if (!complete) {
        ConnectionLogs.getLogger().warn(logLabel + decryptString(-51772650 - 19049, -51772650 - 1608, key) + transportInfo.name
                                        + decryptString(-51772650 - 19050, 51772650 + 4200, key))
        // The losing transport's connection is terminated so it does not stay open beside the
        // winner.
        transportInfo.connection().terminate()
        ConnectionCreatorRegistry.onCreatorFinished(counter, creators, result, reason, attempt, label, connector, newChildLifetimeDefinition)
        return
      }
      // The success path makes no onCreatorFinished call; the completed future is the only
      // outcome.
      ConnectionLogs.getLogger().info(logLabel + decryptString(-51772650 - 19047, 51772650 + 17586, key) + transportInfo.name)
    }
    catch (e: Throwable) {
      // Unlike the other debug lines, this message is built even when debug logging is off, and
      // the exception is attached to it.
      ConnectionLogs.getLogger().debug(logLabel + decryptString(-51772650 - 19048, 51772650 + 3434, key) + connector.name
                                       + decryptString(-51772650 - 19045, -51772650 - 9798, key) + e.message, e)
      ConnectionCreatorRegistry.onCreatorFinished(counter, creators, result, reason, attempt, label, connector, newChildLifetimeDefinition)
    }
    finally {
      // finally runs after every return and after the catch, so exactly one closing debug message
      // is written per invocation.
      ConnectionLogs.getLogger().takeIf { it.isDebugEnabled }
        ?.debug(logLabel + (if (noTransport) decryptString(-51772650 - 19057, 51772650 + 25820, key)
                            else decryptString(-51772650 - 19056, 51772650 + 27681, key)), null)
    }
  }

  private companion object {
    /**
     * Holds 18 encoded entries filled by init; decryptedStrings is a same-sized cache whose slots
     * stay null until decryptString first decodes that index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table: two blobs of length-prefixed chunks, each chunk XOR-masked
    init {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var blob = ""
      // Each pass starts with a fixed first chunk length and mask: 21 and 45 for the first pass,
      // 25 and 94 for the second.
      var chunkLength = 21
      var mask = 45
      // position starts at -1 because it is incremented before each substring. A first chunk of 21
      // covers offsets 0 to 20, then position becomes 21, where the char holds the next length n.
      // The next increment skips that char, so the next chunk spans 22 to 22+n.
      var position = -1
      var secondPass = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each char is XORed with the pass mask combined with chunkKey(index % 7), so the
          // per-char key repeats every seven chars; index 9, for example, uses chunkKey(2).
          chars[index] = (chars[index].code xor (mask xor chunkKey(index % 7))).toChar()
          index++
        } while (index < chars.size)
        // count grows across both passes, so the two blobs together must hold at most 18 chunks or
        // this store overflows the array.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        // The loop ends once the second blob is exhausted; after the first, it reloads the pass
        // parameters and starts again.
        if (secondPass) break
        blob = ""
        chunkLength = 25
        mask = 94
        position = -1
        secondPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    /**
     * Called only with index % 7, so the else branch is reached only for 6.
     */
    private fun chunkKey(value: Int): Int = when (value) {
      0 -> 68
      1 -> 82
      2 -> 41
      3 -> 51
      4 -> 104
      5 -> 28
      else -> 22
    }

    // Decodes and caches the table entry selected by the given keys
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The id, the key and the constant are XORed and cut to 16 bits; the result must fall in
      // 0..17 or the array access throws.
      val index = (id xor key xor 0x60ec) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The shift comes from the first char's low byte, read before the loop below overwrites
        // chars[0].
        val shift = shiftFor(chars[0].code and 0xff)
        val mixed = seed xor key
        // The low byte of seed xor key seeds even positions and the next byte seeds odd ones, each
        // minus shift and wrapped into 0..255; a low byte of 10 with shift 55 gives -45, which
        // becomes 211.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor even).toChar()
            // The key is rotated right by 3 within 8 bits, then XORed with the decoded char, so
            // each position depends on the previous decoded char of the same parity. For example,
            // 1 becomes 32 before the XOR.
            even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Caching means each index is decoded only once; later calls return the interned string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Callers pass a value masked with 0xff, so the else branch covers only 255.
     */
    private fun shiftFor(value: Int): Int = when (value) {
      0 -> 55
      1 -> 83
      2 -> 152
      3 -> 81
      4 -> 145
      5 -> 1
      6 -> 67
      7 -> 161
      8 -> 12
      9 -> 158
      10 -> 118
      11 -> 4
      12 -> 61
      13 -> 32
      14 -> 215
      15 -> 31
      16 -> 125
      17 -> 134
      18 -> 232
      19 -> 59
      20 -> 38
      21 -> 50
      22 -> 35
      23 -> 27
      24 -> 236
      25 -> 6
      26 -> 183
      27 -> 111
      28 -> 171
      29 -> 123
      30 -> 194
      31 -> 226
      32 -> 19
      33 -> 130
      34 -> 197
      35 -> 242
      36 -> 21
      37 -> 120
      38 -> 195
      39 -> 221
      40 -> 75
      41 -> 52
      42 -> 228
      43 -> 205
      44 -> 8
      45 -> 34
      46 -> 247
      47 -> 23
      48 -> 143
      49 -> 146
      50 -> 3
      51 -> 88
      52 -> 230
      53 -> 96
      54 -> 166
      55 -> 36
      56 -> 122
      57 -> 252
      58 -> 103
      59 -> 93
      60 -> 82
      61 -> 170
      62 -> 233
      63 -> 253
      64 -> 241
      65 -> 175
      66 -> 214
      67 -> 238
      68 -> 22
      69 -> 127
      70 -> 77
      71 -> 92
      72 -> 156
      73 -> 147
      74 -> 168
      75 -> 126
      76 -> 30
      77 -> 137
      78 -> 222
      79 -> 149
      80 -> 54
      81 -> 245
      82 -> 71
      83 -> 74
      84 -> 213
      85 -> 51
      86 -> 58
      87 -> 224
      88 -> 41
      89 -> 124
      90 -> 132
      91 -> 72
      92 -> 207
      93 -> 131
      94 -> 193
      95 -> 107
      96 -> 237
      97 -> 105
      98 -> 0
      99 -> 211
      100 -> 85
      101 -> 97
      102 -> 140
      103 -> 198
      104 -> 69
      105 -> 189
      106 -> 60
      107 -> 115
      108 -> 108
      109 -> 250
      110 -> 70
      111 -> 80
      112 -> 187
      113 -> 243
      114 -> 64
      115 -> 43
      116 -> 164
      117 -> 63
      118 -> 14
      119 -> 94
      120 -> 186
      121 -> 95
      122 -> 181
      123 -> 151
      124 -> 249
      125 -> 225
      126 -> 53
      127 -> 119
      128 -> 142
      129 -> 234
      130 -> 102
      131 -> 98
      132 -> 169
      133 -> 45
      134 -> 157
      135 -> 79
      136 -> 16
      137 -> 208
      138 -> 139
      139 -> 246
      140 -> 99
      141 -> 162
      142 -> 90
      143 -> 173
      144 -> 220
      145 -> 178
      146 -> 154
      147 -> 144
      148 -> 227
      149 -> 78
      150 -> 203
      151 -> 91
      152 -> 138
      153 -> 141
      154 -> 112
      155 -> 40
      156 -> 114
      157 -> 150
      158 -> 84
      159 -> 39
      160 -> 56
      161 -> 153
      162 -> 244
      163 -> 231
      164 -> 201
      165 -> 49
      166 -> 235
      167 -> 29
      168 -> 185
      169 -> 11
      170 -> 210
      171 -> 209
      172 -> 86
      173 -> 190
      174 -> 10
      175 -> 116
      176 -> 100
      177 -> 47
      178 -> 66
      179 -> 176
      180 -> 239
      181 -> 25
      182 -> 155
      183 -> 206
      184 -> 255
      185 -> 240
      186 -> 121
      187 -> 165
      188 -> 223
      189 -> 109
      190 -> 219
      191 -> 68
      192 -> 44
      193 -> 9
      194 -> 128
      195 -> 179
      196 -> 212
      197 -> 46
      198 -> 163
      199 -> 7
      200 -> 159
      201 -> 184
      202 -> 104
      203 -> 202
      204 -> 20
      205 -> 110
      206 -> 133
      207 -> 13
      208 -> 204
      209 -> 180
      210 -> 76
      211 -> 177
      212 -> 229
      213 -> 33
      214 -> 62
      215 -> 89
      216 -> 217
      217 -> 167
      218 -> 218
      219 -> 73
      220 -> 254
      221 -> 160
      222 -> 135
      223 -> 248
      224 -> 113
      225 -> 42
      226 -> 57
      227 -> 192
      228 -> 148
      229 -> 129
      230 -> 65
      231 -> 48
      232 -> 172
      233 -> 191
      234 -> 251
      235 -> 15
      236 -> 182
      237 -> 117
      238 -> 87
      239 -> 17
      240 -> 136
      241 -> 101
      242 -> 2
      243 -> 18
      244 -> 188
      245 -> 196
      246 -> 5
      247 -> 106
      248 -> 37
      249 -> 174
      250 -> 28
      251 -> 199
      252 -> 24
      253 -> 216
      254 -> 200
      else -> 26
    }
  }
}
