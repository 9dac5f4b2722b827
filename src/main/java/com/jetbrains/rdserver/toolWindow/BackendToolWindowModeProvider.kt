/*
 * Decides how each tool window is handled in the split architecture by mapping a tool window id
 * and a client session to a ToolWindowExtractorMode. getBackendToolWindowMode tries, in order, a
 * registry override parsed by getForcedMode, the extractor lookups, the factory type and finally
 * the built-in table in getDefaultMode. The fixed ids, registry keys and bundle keys are stored
 * packed in the object. init unpacks them once into encryptedStrings, and decryptString decodes a
 * slot on demand and caches it in decryptedStrings, so init must finish before any lookup.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

/**
 * The description of tool windows modes for split architecture
 */
object BackendToolWindowModeProvider {
  /**
   * Raw slots filled by unpackSegment during init; decryptString reads them by the index it
   * derives, and a slot left null makes its `!!` throw.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache of decoded strings with the same 25 slots and indexing as encryptedStrings, so each
   * string is decoded once and later served from here.
   */
  private val decryptedStrings = arrayOfNulls<String>(25)

  init {
    val strings = arrayOfNulls<String>(25)
    // two packed segments; the length of the first chunk of each segment is given here
    val count = unpackSegment("", '\u0007'.code, 84, strings, 0)
    // Starts where the first segment stopped, so the two segments fill consecutive slots without
    // overwriting each other.
    unpackSegment("", '1'.code, 49, strings, count)
    encryptedStrings = strings
  }

  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    // The first non-null source wins: registry override, then the matching extractor, then the
    // extension point entry, then the factory type, then the built-in defaults.
    val mode = when {
      id == null -> ToolWindowExtractorMode.DISABLE
      else -> getForcedMode(id) ?: findViewModelExtractor(id, session)?.mode ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe {
        it.id == id
      }?.mode ?: if (findToolWindowFactory(id) is ViewModelToolWindowFactory) ToolWindowExtractorMode.PER_CLIENT else getDefaultMode(
        id, session)
    }

    // Uses the project session's isController, not the app session's. A controller never gets an
    // unsupported mode; for example, UNSUPPORTED from getDefaultMode becomes DISABLE here.
    if (session.isController && mode.isUnsupported) return ToolWindowExtractorMode.DISABLE
    return mode
  }

  private fun getDefaultMode(id: String, session: ClientProjectSession) =
    when {
      // These fixed ids get the same mode whatever the session is, because they are tested before
      // the controller branch.
      id == decryptString(-710006190-(-10648),-710006190-2973, 69540525488142) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(-710006190-(-10647),710006190-3051, 69540525488142) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(-710006190-(-10646),710006190-7730, 69540525488142) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(-710006190-(-10653),710006190+10154, 69540525488142) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(-710006190-(-10652),-710006190-(-3491), 69540525488142) -> ToolWindowExtractorMode.FALLBACK
      id == decryptString(-710006190-(-10651),710006190+4178, 69540525488142) -> ToolWindowExtractorMode.DISABLE
      // For an app-session controller, an id with no match below falls to PROJECTOR_STEALING. For
      // other sessions the else branch ends in UNSUPPORTED instead.
      session.appSession.isController -> {
        when {
          // The registry flag chooses between instancing and per-client mode for this id.
          id == decryptString(-710006190-(-10650),710006190-5351, 69540525488142) -> if (com.intellij.openapi.util.registry.Registry.`is`(decryptString(-710006190-(-10641),-710006190-7459, 69540525488142))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.PER_CLIENT
          // Gives MIRROR only while the registry flag is off. With the flag on, the id keeps being
          // tested against the later branches.
          id == decryptString(-710006190-(-10640),710006190-9682, 69540525488142) && !com.intellij.openapi.util.registry.Registry.`is`(decryptString(-710006190-(-10639),710006190-9289, 69540525488142)) -> ToolWindowExtractorMode.MIRROR
          // If BackendDebuggerHost.useLuxDebugger returns true, this branch is skipped, and unless
          // a later id matches, the result is PROJECTOR_STEALING.
          id == decryptString(-710006190-(-10638),710006190+522, 69540525488142) && !BackendDebuggerHost.useLuxDebugger(session.appSession) -> ToolWindowExtractorMode.FALLBACK
          id == decryptString(-710006190-(-10645),-710006190-7733, 69540525488142) -> if (com.intellij.openapi.util.registry.Registry.`is`(decryptString(-710006190-(-10644),710006190+2743, 69540525488142))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.FALLBACK
          else -> ToolWindowExtractorMode.PROJECTOR_STEALING
        }
      }
      else -> id.let {
        when {
          // MIRROR applies only when the registry flag is on. Otherwise the id is tested against
          // the remaining branches and may end as UNSUPPORTED.
          it == decryptString(-710006190-(-10643),-710006190-5940, 69540525488142) && com.intellij.openapi.util.registry.Registry.`is`(decryptString(-710006190-(-10642),710006190-9338, 69540525488142)) -> ToolWindowExtractorMode.MIRROR
          it == decryptString(-710006190-(-10665),-710006190-(-12108), 69540525488142) -> ToolWindowExtractorMode.MIRROR
          it == decryptString(-710006190-(-10664),710006190-1739, 69540525488142) -> ToolWindowExtractorMode.PER_CLIENT
          it == decryptString(-710006190-(-10663),710006190-17052, 69540525488142) -> ToolWindowExtractorMode.PER_CLIENT
          else -> ToolWindowExtractorMode.UNSUPPORTED
        }
      }
    }

  /**
   * Checks whether the tool window with the given [id] is one of the safe ones
   */
  fun isSafeToolWindow(id: String): Boolean {
    // Returns true for exactly two fixed ids and false for every other id, including the empty
    // string.
    return id.let {
      it == decryptString(-236712420-(-53829),236712420-29804, 64944437136277) ||
      it == decryptString(-236712420-(-53832),236712420-58790, 64944437136277)
    }
  }

  /**
   * Returns forced mode for tool window with the given [id] that was configured with the registry
   */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    // The registry value holds entries separated by ';'; an empty value means that no override is
    // configured.
    val forcedTWSetup = Registry.stringValue(decryptString(1979681280-32093,1979681280-10526, 84922408691539))
    if (forcedTWSetup.isEmpty()) return null
    // one command pair structure is: #toolWindowId=#mode
    forcedTWSetup.split(';').forEach {
      // limit = 2 keeps any further '=' inside the value. An entry without '=' (for example "A" in
      // "A;B=MIRROR") gives one part and is skipped.
      val pair = it.split('=', limit = 2)
      if (pair.size != 2) return@forEach
      // Key and value are trimmed, so "A = MIRROR" matches id "A". valueOf is case-sensitive, so
      // "mirror" is rejected.
      val key = pair[0].trim()
      val value = pair[1].trim()
      if (id == key) {
        try {
          return ToolWindowExtractorMode.valueOf(value)
        }
        catch (iae : IllegalArgumentException) {
          // A bad mode name is only logged, and scanning goes on, so a later valid entry for the
          // same id can still win. The first valid match is returned.
          Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(iae)
        }
      }
    }
    return null
  }

  fun getSupportedToolWindowsList(): String {
    // One of two message keys is chosen by the running IDE product, and the text comes from
    // SplitBackendBundle.
    return if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) {
      SplitBackendBundle.message(decryptString(-1241888250-(-14778),1241888250-39891, 5133727787058))
    }
    else {
      SplitBackendBundle.message(decryptString(-1241888250-(-14793),-1241888250-(-23974), 5133727787058))
    }
  }

  /**
   * Splits a packed segment into its chunks, each followed by the length of the next one,
   * and stores the unmasked chunks starting at [start]. Returns the next free position.
   */
  private fun unpackSegment(packed: String, firstLength: Int, segmentKey: Int, target: Array<String?>, start: Int): Int {
    // count is the next free slot in target, and its final value is returned, so a second call can
    // continue after the first.
    var count = start
    var length = firstLength
    // Starts at -1 because the increment at the top of each loop steps over a length char. The
    // first chunk has no length char, so it starts at 0.
    var position = -1
    while (true) {
      position++
      val chars = packed.substring(position, position + length).toCharArray()
      for (j in chars.indices) {
        // Each char is XORed with segmentKey xor chunkKey(j), and j restarts at 0 for every chunk.
        // For example, j = 8 uses chunkKey 118 because 8 % 7 = 1.
        chars[j] = (chars[j].code xor (segmentKey xor chunkKey(j))).toChar()
      }
      target[count++] = String(chars).intern()
      // Now points at the char holding the next chunk's length. Reaching or passing the end means
      // the segment is finished.
      position += length
      if (position >= packed.length) return count
      length = packed[position].code
    }
  }

  /**
   * Cycles through seven fixed values by position. For example, position 9 gives 9 % 7 = 2, which
   * yields 101.
   */
  private fun chunkKey(position: Int): Int =
    when (position % 7) {
      0 -> 36
      1 -> 118
      2 -> 101
      3 -> 56
      4 -> 92
      5 -> 115
      else -> 5
    }

  /**
   * Decodes the string selected by [indexSeed] and caches the result.
   */
  private fun decryptString(indexSeed: Int, keySeed: Int, salt: Long): String {
    val key = salt.toInt()
    // The index must fall in 0..24, since both arrays have 25 slots. Any other value throws
    // ArrayIndexOutOfBoundsException.
    val index = (indexSeed xor key xor 0xffffebe5.toInt()) and 0xffff
    val cached = decryptedStrings[index]
    if (cached != null) return cached
    val chars = encryptedStrings[index]!!.toCharArray()
    // The low byte of the first char picks the shift through the substitute table. For example, a
    // low byte of 2 gives 190.
    val shift = substitute(chars[0].code and 0xff)
    val mixed = keySeed xor key
    // The two key bytes come from the low and second bytes of keySeed xor key, each reduced by
    // shift and wrapped into 0..255. For example, 10 - 30 becomes 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    // Even and odd positions use separate running keys, so each of the two interleaved char
    // sequences gets its own key stream.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Rotates the 8-bit key right by 3 and mixes in the char just decoded, so each output char
        // depends on all earlier chars of the same parity. For example, a key of 1 rotates to 32.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    decryptedStrings[index] = decoded
    return decoded
  }

  /**
   * The input is always masked to 0..255 by the caller, so the else branch is reached only for
   * 255.
   */
  private fun substitute(value: Int): Int =
    when (value) {
      0 -> 255
      1 -> 228
      2 -> 190
      3 -> 42
      4 -> 197
      5 -> 3
      6 -> 150
      7 -> 151
      8 -> 158
      9 -> 229
      10 -> 110
      11 -> 134
      12 -> 178
      13 -> 159
      14 -> 125
      15 -> 37
      16 -> 180
      17 -> 172
      18 -> 12
      19 -> 175
      20 -> 122
      21 -> 203
      22 -> 44
      23 -> 84
      24 -> 107
      25 -> 2
      26 -> 170
      27 -> 36
      28 -> 38
      29 -> 251
      30 -> 253
      31 -> 17
      32 -> 95
      33 -> 121
      34 -> 22
      35 -> 254
      36 -> 97
      37 -> 27
      38 -> 176
      39 -> 91
      40 -> 4
      41 -> 79
      42 -> 101
      43 -> 213
      44 -> 80
      45 -> 48
      46 -> 181
      47 -> 99
      48 -> 220
      49 -> 70
      50 -> 177
      51 -> 162
      52 -> 223
      53 -> 217
      54 -> 207
      55 -> 109
      56 -> 124
      57 -> 154
      58 -> 71
      59 -> 148
      60 -> 50
      61 -> 200
      62 -> 209
      63 -> 250
      64 -> 147
      65 -> 210
      66 -> 214
      67 -> 169
      68 -> 119
      69 -> 30
      70 -> 83
      71 -> 133
      72 -> 39
      73 -> 16
      74 -> 248
      75 -> 55
      76 -> 29
      77 -> 103
      78 -> 77
      79 -> 26
      80 -> 1
      81 -> 25
      82 -> 102
      83 -> 7
      84 -> 113
      85 -> 68
      86 -> 78
      87 -> 93
      88 -> 164
      89 -> 67
      90 -> 18
      91 -> 131
      92 -> 221
      93 -> 139
      94 -> 89
      95 -> 239
      96 -> 233
      97 -> 222
      98 -> 185
      99 -> 58
      100 -> 246
      101 -> 15
      102 -> 40
      103 -> 8
      104 -> 194
      105 -> 156
      106 -> 211
      107 -> 94
      108 -> 245
      109 -> 195
      110 -> 224
      111 -> 127
      112 -> 136
      113 -> 20
      114 -> 117
      115 -> 49
      116 -> 249
      117 -> 88
      118 -> 35
      119 -> 100
      120 -> 193
      121 -> 76
      122 -> 219
      123 -> 114
      124 -> 146
      125 -> 189
      126 -> 155
      127 -> 69
      128 -> 198
      129 -> 65
      130 -> 202
      131 -> 241
      132 -> 5
      133 -> 243
      134 -> 152
      135 -> 212
      136 -> 230
      137 -> 143
      138 -> 75
      139 -> 46
      140 -> 232
      141 -> 208
      142 -> 165
      143 -> 215
      144 -> 61
      145 -> 205
      146 -> 168
      147 -> 23
      148 -> 206
      149 -> 130
      150 -> 129
      151 -> 92
      152 -> 81
      153 -> 24
      154 -> 166
      155 -> 116
      156 -> 138
      157 -> 128
      158 -> 64
      159 -> 201
      160 -> 112
      161 -> 45
      162 -> 242
      163 -> 244
      164 -> 115
      165 -> 163
      166 -> 19
      167 -> 41
      168 -> 204
      169 -> 31
      170 -> 196
      171 -> 186
      172 -> 32
      173 -> 179
      174 -> 14
      175 -> 183
      176 -> 141
      177 -> 174
      178 -> 247
      179 -> 28
      180 -> 157
      181 -> 10
      182 -> 86
      183 -> 72
      184 -> 51
      185 -> 160
      186 -> 82
      187 -> 105
      188 -> 231
      189 -> 6
      190 -> 161
      191 -> 199
      192 -> 87
      193 -> 59
      194 -> 235
      195 -> 104
      196 -> 173
      197 -> 135
      198 -> 240
      199 -> 108
      200 -> 149
      201 -> 0
      202 -> 236
      203 -> 43
      204 -> 66
      205 -> 184
      206 -> 56
      207 -> 57
      208 -> 142
      209 -> 140
      210 -> 238
      211 -> 144
      212 -> 167
      213 -> 234
      214 -> 171
      215 -> 85
      216 -> 118
      217 -> 62
      218 -> 192
      219 -> 120
      220 -> 123
      221 -> 21
      222 -> 74
      223 -> 60
      224 -> 191
      225 -> 225
      226 -> 47
      227 -> 216
      228 -> 218
      229 -> 182
      230 -> 98
      231 -> 126
      232 -> 73
      233 -> 9
      234 -> 145
      235 -> 132
      236 -> 53
      237 -> 226
      238 -> 33
      239 -> 252
      240 -> 54
      241 -> 34
      242 -> 63
      243 -> 188
      244 -> 52
      245 -> 137
      246 -> 11
      247 -> 111
      248 -> 13
      249 -> 96
      250 -> 153
      251 -> 90
      252 -> 227
      253 -> 106
      254 -> 237
      else -> 187
    }
}
