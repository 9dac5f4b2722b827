/*
 * Runs a repeating watchdog on an Alarm tied to the adapter's disposable. After a startup delay,
 * it checks whether a bound adapter has collected draw operations without a flush for longer than
 * the interval. If so, it logs the window's rendering state, can repair pieces of that state (a
 * repaint manager field, the buffer strategy, the vsync request and a root pane flag), and can
 * force a flush. Apart from construction, notifyFlush is the only write to lastFlushTime, and each
 * inspect schedules the next one until the alarm is disposed. Settings are fetched once into
 * companion properties through callHidden, using names that decrypt decodes from a string table
 * and caches.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // JDK-internal AWT API; run with --add-exports java.desktop/sun.awt=ALL-UNNAMED
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.CallResolver
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Passing adapter.disposable to Alarm ties pending requests to the adapter's lifetime. The loop
 * starts only if skipModeEnabled() is false and flushAwareEnabled is true at construction;
 * otherwise no inspect is ever scheduled.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {

    /**
     * Start of the stall measurement. It is set at construction, so the first check measures from
     * creation time.
     */
    private var lastFlushTime: Instant

    init {
        val skip = skipModeEnabled()
        lastFlushTime = Instant.now()
        // With the default of 2000 ms, the first inspect runs two seconds after construction.
        // Every later run uses flushAwareIntervalMs, which defaults to 100 ms.
        if (!skip && flushAwareEnabled) schedule(flushAwareFirstFlushDelayMs)
    }

    /**
     * Resets the stall clock. Any inspect after this measures timeSinceLastFlush from this moment,
     * so a recent call keeps the stall branch from firing.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    /**
     * Skip mode is re-read on every run. Outside skip mode, the stall branch needs three things at
     * once: the adapter is bound, at least one draw operation is collected, and the last flush is
     * older than the interval. The method reschedules itself whether or not the branch ran.
     */
    private fun inspect() {
        val key = 66042684887706L
        // toInt keeps only the low 32 bits of key. Every decrypt call in this method uses that
        // value, while callHidden receives the full Long.
        val stringKey = key.toInt()
        val skip = skipModeEnabled()
        val now = Instant.now()
        // Example: lastFlushTime at epoch 1000 ms and now at 1150 ms gives 150, which exceeds the
        // default 100 ms interval.
        val timeSinceLastFlush = now.toEpochMilli() - lastFlushTime.toEpochMilli()
        val collectedOperations = adapter.drawOperationsCollected()
        // With the skip flag set, nothing is inspected; rescheduling happens only while unbound
        if (skip) {
            // In skip mode, a bound adapter ends the loop here because nothing is rescheduled.
            // While the adapter is unbound, polling continues at the interval.
            if (!adapter.isBound()) schedule(flushAwareIntervalMs)
            return
        }
        // The comparison is strictly greater, so exactly 100 ms with a 100 ms interval is not yet
        // a stall. Zero collected operations also skips the branch.
        if (adapter.isBound() && collectedOperations > 0 && timeSinceLastFlush > flushAwareIntervalMs) {
            val frame = adapter.window
            // The window must be a RootPaneContainer. Otherwise the cast throws out of inspect
            // before the reschedule at the end of the method.
            val rootPane = (frame as RootPaneContainer).rootPane
            // A null manager becomes a NullPointerException here and likewise ends the run without
            // rescheduling.
            val repaintManager = RepaintManager.currentManager(frame)!!

            val managerPropertyName = decrypt(-1027195590 - 21109, -1027195590 - 34078, stringKey)
            @Suppress("UNCHECKED_CAST")
            val managerProperty = repaintManager::class.memberProperties.find { it.name == managerPropertyName } as? KProperty1<Any, *>
            managerProperty?.isAccessible = true
            val managerPropertyValue = managerProperty?.get(repaintManager)
            // If the property is missing or its value is null, the !! throws. Otherwise only the
            // simple class name is kept: the text after the last dot of the fully qualified name.
            val propertyClassName = managerPropertyValue!!.javaClass.name.split(".").last()

            // These values are captured before any recovery step. The log therefore shows the
            // state as found, and each recovery step decides from these snapshots rather than
            // re-reading.
            val bufferStrategy = frame.bufferStrategy
            val vsyncRequested = SwingUtilities3.isVsyncRequested(frame)
            // Null in three cases: the root pane is null, the named property is absent, or its
            // value is not a Boolean. Recovery acts only on an explicit false, so null leaves the
            // root pane alone.
            val rootPaneFlag = rootPane?.let { pane ->
                val rootPanePropertyName = decrypt(-1027195590 - 21111, -1027195590 - 38666, stringKey)
                @Suppress("UNCHECKED_CAST")
                val rootPaneProperty = pane::class.memberProperties.find { it.name == rootPanePropertyName } as? KProperty1<Any, *>
                rootPaneProperty?.isAccessible = true
                rootPaneProperty?.get(pane) as? Boolean
            }

            if (flushAwareInformEnabled) {
                // Contributes decoded text only when a forced flush is configured; otherwise it
                // adds nothing to the warning.
                val alarmResponse = if (flushAwareForceFlush) decrypt(-1027195590 - 21112, -1027195590 - 26495, stringKey) else ""
                // Builds one warning from decoded text pieces joined with, in this order: time
                // since flush, operation count, alarmResponse, manager value class name, buffer
                // strategy, vsync flag and root pane flag. trimIndent then strips the indentation
                // common to all lines of the combined text.
                logger.warn(
                    (decrypt(-1027195590 - 21113, 1027195590 + 46678, stringKey) + timeSinceLastFlush +
                        decrypt(-1027195590 - 21114, 1027195590 + 17549, stringKey) + collectedOperations +
                        decrypt(-1027195590 - 21099, 1027195590 + 23144, stringKey) + alarmResponse +
                        decrypt(-1027195590 - 21100, -1027195590 - 45195, stringKey) + propertyClassName +
                        decrypt(-1027195590 - 21101, 1027195590 + 25537, stringKey) + bufferStrategy +
                        decrypt(-1027195590 - 21102, -1027195590 - 38290, stringKey) + vsyncRequested +
                        decrypt(-1027195590 - 21103, -1027195590 - 24890, stringKey) + rootPaneFlag +
                        decrypt(-1027195590 - 21104, 1027195590 + 38958, stringKey)).trimIndent()
                )
            }

            // Each step logs, checks one captured value and changes only that piece when it
            // differs from the expected state. The steps do not depend on one another, so a value
            // already in the expected state skips just its own step.
            if (flushAwareAutoRecovery) {

                logger.info(decrypt(-1027195590 - 21105, -1027195590 - 23728, stringKey))
                logger.info(decrypt(-1027195590 - 21106, 1027195590 + 34448, stringKey))
                // Replacement happens only when the manager value's simple class name differs from
                // an expected decoded name.
                if (propertyClassName != decrypt(-1027195590 - 21091, -1027195590 - 44178, stringKey)) {
                    logger.info(decrypt(-1027195590 - 21092, -1027195590 - 40325, stringKey))
                    // Loads a class named by a decoded string and takes its declared no-argument
                    // constructor.
                    val constructor = Class.forName(decrypt(-1027195590 - 21093, 1027195590 + 24352, stringKey)).getDeclaredConstructor()
                    // The constructor goes through two hidden calls: the first receives true, and
                    // the second an empty argument array. The second call's result is written into
                    // a field of the repaint manager.
                    callHidden(-3423174887118173245L, key, constructor, true)
                    val replacement = callHidden(-3417073050979685172L, key, constructor, arrayOfNulls<Any>(0))
                    repaintManager.setField(decrypt(-1027195590 - 21094, -1027195590 - 20785, stringKey), replacement)
                }
                logger.info(decrypt(-1027195590 - 21095, 1027195590 + 25258, stringKey))
                if (bufferStrategy == null) {
                    logger.info(decrypt(-1027195590 - 21096, 1027195590 + 44509, stringKey))
                    // Two buffers are created only when the frame had no buffer strategy at
                    // inspection time.
                    frame.createBufferStrategy(2)
                }
                logger.info(decrypt(-1027195590 - 21097, 1027195590 + 31794, stringKey))
                if (!vsyncRequested) {
                    logger.info(decrypt(-1027195590 - 21098, -1027195590 - 36612, stringKey))
                    // Sets the vsync request only if it was not already requested when inspected.
                    SwingUtilities3.setVsyncRequested(frame, true)
                }
                logger.info(decrypt(-1027195590 - 21083, -1027195590 - 42983, stringKey))
                // rootPane is non-null whenever rootPaneFlag is false, because the flag is
                // computed inside rootPane?.let. That makes the setField call below reachable only
                // with a real pane.
                if (rootPaneFlag == false) {
                    logger.info(decrypt(-1027195590 - 21084, -1027195590 - 31816, stringKey))
                    rootPane.setField(decrypt(-1027195590 - 21085, -1027195590 - 27163, stringKey), true)
                }
            }

            // Runs after logging and recovery, so any flush happens on the pipeline as just
            // adjusted.
            if (flushAwareForceFlush) {
                adapter.flush()
            }

        }
        // Every non-skip run ends here, whether or not the stall branch acted. The disposed check
        // keeps new requests off an alarm whose parent is gone.
        if (!isDisposed) {
            schedule(flushAwareIntervalMs)
        }
    }

    private fun schedule(delayMs: Int) {
        // An Alarm request runs once, which is why inspect must call schedule again.
        // ModalityState.any() lets the request run even while a modal dialog is open.
        addRequest({ inspect() }, delayMs, ModalityState.any())
    }

    companion object {

        /**
         * Key used by decrypt and callHidden while the companion initializes.
         */
        private const val INIT_KEY = 113884484875826L

        // Unpacks the two packed segments of the string table
        private val encryptedStrings: Array<String?> = run {
            // Holds forty slots. Every index that decrypt computes must fall in 0..39, or the
            // array access throws.
            val table = arrayOfNulls<String>(40)
            var count = 0
            var packed = ""
            var length = packed.length
            // The first chunk of each segment has a fixed length: 7 for the first, 25 for the
            // second. After that, the char right after a chunk gives the next chunk's length.
            var chunkLength = 7
            var salt = 7
            var index = -1
            var secondSegment = false
            while (true) {
                index++
                val chars = packed.substring(index, index + chunkLength).toCharArray()
                var pos = 0
                do {
                    // Each char is XORed with salt XOR a mask chosen by its position modulo 7, so
                    // the mask cycles every seven chars.
                    val mask = when (pos % 7) {
                        0 -> 111
                        1 -> 23
                        2 -> 29
                        3 -> 58
                        4 -> 112
                        5 -> 48
                        else -> 47
                    }
                    chars[pos] = (chars[pos].code xor (salt xor mask)).toChar()
                    pos++
                } while (pos < chars.size)
                // Decoded chunks fill the table in order, so a chunk's position in the packed data
                // is its table index.
                table[count++] = String(chars).intern()
                index += chunkLength
                // While data remains, the loop reads the next length and continues. At the end of
                // the first segment, it switches to the second with salt 66; at the end of the
                // second, it stops.
                if (index < length) {
                    chunkLength = packed[index].code
                    continue
                }
                if (secondSegment) break
                secondSegment = true
                packed = ""
                length = packed.length
                chunkLength = 25
                salt = 66
                index = -1
            }
            table
        }

        /**
         * Cache parallel to encryptedStrings. Once a slot is filled, decrypt returns it without
         * decoding again.
         */
        private val decryptedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY = decrypt(-867955123, 867926594, INIT_KEY.toInt())

        private val FLUSH_AWARE_INFORM_KEY = decrypt(-867955124, 867927856, INIT_KEY.toInt())

        private val FLUSH_AWARE_INTERVAL_KEY = decrypt(-867955125, -867937976, INIT_KEY.toInt())

        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decrypt(-867955126, 867932479, INIT_KEY.toInt())

        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decrypt(-867955127, -867953684, INIT_KEY.toInt())

        private val FLUSH_AWARE_AUTO_RECOVERY = decrypt(-867955128, -867955232, INIT_KEY.toInt())

        /**
         * Every setting is fetched with the same method id and a null target, passing a decoded
         * name. These properties must stay below encryptedStrings and decryptedStrings, because
         * companion properties initialize top to bottom and decrypt reads both arrays. A null
         * result gives the default.
         */
        private val flushAwareEnabled = (callHidden(4033837908603610248L, INIT_KEY, null, decrypt(-867945540 - 9544, -867945540 - 13219, INIT_KEY.toInt())) as String?)?.toBoolean() ?: true

        private val flushAwareInformEnabled = (callHidden(4033837908603610248L, INIT_KEY, null, decrypt(-867945540 - 9545, -867945540 - 4861, INIT_KEY.toInt())) as String?)?.toBoolean() ?: true

        /**
         * toIntOrNull turns an unparsable value into null, so the default applies. For example,
         * "abc" yields 100. toBoolean, used by the flags, yields false for anything but "true" in
         * any case.
         */
        private val flushAwareIntervalMs = (callHidden(4033837908603610248L, INIT_KEY, null, decrypt(-867945540 - 9546, -867945540 - -16248, INIT_KEY.toInt())) as String?)?.toIntOrNull() ?: 100

        private val flushAwareFirstFlushDelayMs = (callHidden(4033837908603610248L, INIT_KEY, null, decrypt(-867945540 - 9547, -867945540 - -3299, INIT_KEY.toInt())) as String?)?.toIntOrNull() ?: 2000

        private val flushAwareForceFlush = (callHidden(4033837908603610248L, INIT_KEY, null, decrypt(-867945540 - 9548, 867945540 - 19274, INIT_KEY.toInt())) as String?)?.toBoolean() ?: true

        private val flushAwareAutoRecovery = (callHidden(4033837908603610248L, INIT_KEY, null, decrypt(-867945540 - 9581, 867945540 - 8783, INIT_KEY.toInt())) as String?)?.toBoolean() ?: true

        /**
         * Used for the stall warning and the recovery step logs.
         */
        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        // Resolves a method by id and invokes it, rethrowing the exception of the invoked method
        private fun callHidden(methodId: Long, key: Long, target: Any?, argument: Any?): Any? {
            // With a null target, Method.invoke succeeds only if the resolved method is static.
            val arguments = CallResolver.packArguments(argument)
            val method = CallResolver.resolveMethod(methodId, key)
            try {
                return method.invoke(target, *arguments)
            } catch (e: InvocationTargetException) {
                // Rethrowing the wrapped cause means callers see the invoked method's own
                // exception, not the reflection wrapper.
                throw e.targetException
            }
        }

        // Decodes an entry of the string table and caches the result
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // The low 16 bits of id XOR key XOR 0x385d give the slot. For example, id 0x385d with
            // key 0 gives index 0.
            val index = (id xor key xor 0x385d) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // A fixed table maps the low byte of the entry's first char to an offset in
                // 0..255. Both per-parity keys start from that offset.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 144
                    1 -> 182
                    2 -> 146
                    3 -> 51
                    4 -> 24
                    5 -> 205
                    6 -> 93
                    7 -> 226
                    8 -> 214
                    9 -> 166
                    10 -> 69
                    11 -> 239
                    12 -> 235
                    13 -> 49
                    14 -> 5
                    15 -> 229
                    16 -> 58
                    17 -> 227
                    18 -> 164
                    19 -> 158
                    20 -> 47
                    21 -> 117
                    22 -> 185
                    23 -> 10
                    24 -> 31
                    25 -> 33
                    26 -> 192
                    27 -> 210
                    28 -> 163
                    29 -> 241
                    30 -> 138
                    31 -> 26
                    32 -> 246
                    33 -> 247
                    34 -> 217
                    35 -> 46
                    36 -> 91
                    37 -> 167
                    38 -> 107
                    39 -> 130
                    40 -> 65
                    41 -> 200
                    42 -> 140
                    43 -> 160
                    44 -> 180
                    45 -> 22
                    46 -> 137
                    47 -> 121
                    48 -> 88
                    49 -> 60
                    50 -> 173
                    51 -> 42
                    52 -> 30
                    53 -> 151
                    54 -> 0
                    55 -> 178
                    56 -> 156
                    57 -> 76
                    58 -> 189
                    59 -> 44
                    60 -> 78
                    61 -> 244
                    62 -> 252
                    63 -> 89
                    64 -> 201
                    65 -> 251
                    66 -> 172
                    67 -> 233
                    68 -> 82
                    69 -> 139
                    70 -> 111
                    71 -> 248
                    72 -> 254
                    73 -> 143
                    74 -> 109
                    75 -> 18
                    76 -> 198
                    77 -> 230
                    78 -> 237
                    79 -> 177
                    80 -> 118
                    81 -> 218
                    82 -> 35
                    83 -> 181
                    84 -> 202
                    85 -> 84
                    86 -> 81
                    87 -> 225
                    88 -> 43
                    89 -> 162
                    90 -> 240
                    91 -> 126
                    92 -> 70
                    93 -> 4
                    94 -> 67
                    95 -> 122
                    96 -> 188
                    97 -> 16
                    98 -> 55
                    99 -> 94
                    100 -> 131
                    101 -> 168
                    102 -> 50
                    103 -> 19
                    104 -> 9
                    105 -> 179
                    106 -> 73
                    107 -> 253
                    108 -> 145
                    109 -> 250
                    110 -> 80
                    111 -> 14
                    112 -> 75
                    113 -> 11
                    114 -> 211
                    115 -> 228
                    116 -> 54
                    117 -> 29
                    118 -> 86
                    119 -> 231
                    120 -> 149
                    121 -> 83
                    122 -> 219
                    123 -> 212
                    124 -> 120
                    125 -> 45
                    126 -> 155
                    127 -> 243
                    128 -> 150
                    129 -> 103
                    130 -> 98
                    131 -> 174
                    132 -> 12
                    133 -> 77
                    134 -> 183
                    135 -> 142
                    136 -> 112
                    137 -> 41
                    138 -> 208
                    139 -> 32
                    140 -> 128
                    141 -> 102
                    142 -> 171
                    143 -> 221
                    144 -> 106
                    145 -> 38
                    146 -> 133
                    147 -> 141
                    148 -> 127
                    149 -> 123
                    150 -> 129
                    151 -> 196
                    152 -> 207
                    153 -> 136
                    154 -> 61
                    155 -> 184
                    156 -> 187
                    157 -> 101
                    158 -> 236
                    159 -> 85
                    160 -> 39
                    161 -> 21
                    162 -> 148
                    163 -> 114
                    164 -> 72
                    165 -> 242
                    166 -> 66
                    167 -> 6
                    168 -> 115
                    169 -> 116
                    170 -> 222
                    171 -> 27
                    172 -> 215
                    173 -> 245
                    174 -> 48
                    175 -> 206
                    176 -> 213
                    177 -> 3
                    178 -> 154
                    179 -> 161
                    180 -> 62
                    181 -> 199
                    182 -> 135
                    183 -> 17
                    184 -> 15
                    185 -> 87
                    186 -> 20
                    187 -> 92
                    188 -> 96
                    189 -> 159
                    190 -> 204
                    191 -> 28
                    192 -> 53
                    193 -> 209
                    194 -> 95
                    195 -> 124
                    196 -> 97
                    197 -> 68
                    198 -> 71
                    199 -> 57
                    200 -> 90
                    201 -> 238
                    202 -> 194
                    203 -> 25
                    204 -> 197
                    205 -> 153
                    206 -> 170
                    207 -> 216
                    208 -> 175
                    209 -> 223
                    210 -> 2
                    211 -> 7
                    212 -> 59
                    213 -> 147
                    214 -> 64
                    215 -> 157
                    216 -> 52
                    217 -> 63
                    218 -> 165
                    219 -> 186
                    220 -> 176
                    221 -> 119
                    222 -> 37
                    223 -> 23
                    224 -> 193
                    225 -> 113
                    226 -> 56
                    227 -> 125
                    228 -> 169
                    229 -> 104
                    230 -> 1
                    231 -> 190
                    232 -> 232
                    233 -> 100
                    234 -> 36
                    235 -> 234
                    236 -> 134
                    237 -> 249
                    238 -> 13
                    239 -> 79
                    240 -> 105
                    241 -> 220
                    242 -> 108
                    243 -> 191
                    244 -> 74
                    245 -> 110
                    246 -> 255
                    247 -> 195
                    248 -> 99
                    249 -> 132
                    250 -> 152
                    251 -> 40
                    252 -> 224
                    253 -> 8
                    254 -> 203
                    else -> 34
                }
                // Example: mixed 0x1234 with offset 0x40 gives evenKey 0x34 - 0x40 = -12, wrapped
                // to 244, and oddKey 0x12 - 0x40 = -46, wrapped to 210.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each char is decoded,
                // its key becomes an 8-bit rotate right by 3 XOR the decoded char. For example,
                // key 0x01 rotates to 0x20 before the XOR. Each output char therefore depends on
                // every earlier char of the same parity.
                for (pos in chars.indices) {
                    if (pos % 2 == 0) {
                        chars[pos] = (chars[pos].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                    } else {
                        chars[pos] = (chars[pos].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                    }
                }
                // Interning makes repeated equal names share one instance before they are cached.
                decryptedStrings[index] = String(chars).intern()
            }
            // The !! holds because a null slot was filled just above.
            return decryptedStrings[index]!!
        }

    }
}
