/*
 * Holds one connection record whose id, name, kind, source and target are required while every
 * other property has a default. Serialization is bound to ConnectionDescriptorSerializer. On the
 * way in, values arrive through the internal constructor, which uses a bitmask of read elements to
 * reject missing required ones. On the way out, the companion's write emits required elements
 * every time and optional ones only when they differ from their defaults or the format asks for
 * defaults. The companion's init unpacks a string table once, and decodeString decodes entries
 * lazily into a cache that toString draws its fixed text from.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Elements typed StringDecoder, including each element of items, go through ArtifactSerializer,
 * and settings goes through LauncherSerializer; write uses the same serializers for the same
 * element indices, so a change here must be mirrored there.
 */
@Serializable(with = ConnectionDescriptorSerializer::class)
data class ConnectionDescriptor(val id: String, val name: String, val kind: ConnectionKind, val description: String? = null,
                                val path: String? = null, @Serializable(with = ArtifactSerializer::class) val source: StringDecoder,
                                @Serializable(with = ArtifactSerializer::class) val target: StringDecoder,
                                val enabled: Boolean = false, val items: List<@Serializable(with = ArtifactSerializer::class) StringDecoder>? = null,
                                @Serializable(with = ArtifactSerializer::class) val owner: StringDecoder? = null,
                                @Serializable(with = LauncherSerializer::class) val settings: Launcher? = null,
                                val tags: Set<Capability>? = null, val active: Boolean? = null,
                                val note: String? = null, val attributes: Map<String, String>? = null,
                                val alias: String? = null, val pinned: Boolean? = null) {
    // Used by ConnectionDescriptorSerializer: [seen] has a bit set for each element that was read
    internal constructor(seen: Int, id: String?, name: String?, kind: ConnectionKind?, description: String?, path: String?,
                         source: StringDecoder?, target: StringDecoder?, enabled: Boolean, items: List<StringDecoder>?,
                         owner: StringDecoder?, settings: Launcher?, tags: Set<Capability>?, active: Boolean?, note: String?,
                         attributes: Map<String, String>?, alias: String?, pinned: Boolean?,
                         @Suppress("UNUSED_PARAMETER") marker: Any?) :
        this(required(seen, 0, id), required(seen, 1, name), required(seen, 2, kind), description, path,
             required(seen, 5, source), required(seen, 6, target), enabled, items, owner, settings, tags, active, note,
             attributes, alias, pinned)

    companion object {
        // Accepts a value only when bit [index] of [seen] is set and the value is non-null, so an
        // element that was read but decoded to null also fails; e.g. seen with bits 0, 1, 2, 5 and
        // 6 set passes all five required checks, while clearing bit 5 throws for element 5
        // (source).
        private fun <T> required(seen: Int, index: Int, value: T?): T =
            if (seen and (1 shl index) != 0 && value != null) value
            else throw SerializationException("Required element $index of the connection descriptor is missing")

        // Writes the elements of [value]; the optional ones only when they differ from their defaults
        internal fun write(value: ConnectionDescriptor, output: CompositeEncoder, descriptor: SerialDescriptor) {
            // Indices 0, 1, 2, 5 and 6 are written unconditionally and match the bit positions
            // that the internal constructor checks with required, so renumbering here must be
            // repeated there.
            output.encodeStringElement(descriptor, 0, value.id)
            output.encodeStringElement(descriptor, 1, value.name)
            output.encodeSerializableElement(descriptor, 2, ConnectionKind.serializer(), value.kind)
            // Each optional element is written when shouldEncodeElementDefault lets the format
            // force defaults out, otherwise only when it differs from its default; a null
            // description writes nothing, and a reader must then fall back on null.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.description != null)
                output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.description)
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.path != null)
                output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.path)
            output.encodeSerializableElement(descriptor, 5, ArtifactSerializer, value.source)
            output.encodeSerializableElement(descriptor, 6, ArtifactSerializer, value.target)
            // enabled defaults to false rather than null, so it is skipped when false and written
            // whenever it is true.
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.enabled)
                output.encodeBooleanElement(descriptor, 7, value.enabled)
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.items != null)
                // The list serializer wraps ArtifactSerializer so each element is encoded the same
                // way the element annotation on items declares.
                output.encodeNullableSerializableElement(descriptor, 8, ListSerializer(ArtifactSerializer), value.items)
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.owner != null)
                output.encodeNullableSerializableElement(descriptor, 9, ArtifactSerializer, value.owner)
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.settings != null)
                output.encodeNullableSerializableElement(descriptor, 10, LauncherSerializer, value.settings)
            if (output.shouldEncodeElementDefault(descriptor, 11) || value.tags != null)
                output.encodeNullableSerializableElement(descriptor, 11, SetSerializer(Capability.serializer()), value.tags)
            if (output.shouldEncodeElementDefault(descriptor, 12) || value.active != null)
                output.encodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), value.active)
            if (output.shouldEncodeElementDefault(descriptor, 13) || value.note != null)
                output.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.note)
            if (output.shouldEncodeElementDefault(descriptor, 14) || value.attributes != null)
                output.encodeNullableSerializableElement(descriptor, 14, MapSerializer(String.serializer(), String.serializer()), value.attributes)
            if (output.shouldEncodeElementDefault(descriptor, 15) || value.alias != null)
                output.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.alias)
            if (output.shouldEncodeElementDefault(descriptor, 16) || value.pinned != null)
                output.encodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), value.pinned)
        }

        // Entries filled by init that are still encoded; decodeString decodes a char copy of an
        // entry, so this array keeps its contents.
        private val encodedStrings: Array<String?>
        // Parallel cache with the same 30 slots, null until decodeString fills a slot the first
        // time it is asked for it.
        private val decodedStrings: Array<String?>

        // Unpacks the string table; entries are still encoded and get decoded on first use
        init {
            // Both packed parts feed this one 30-entry table, and count advances by one per chunk,
            // so the two parts together must hold no more than 30 chunks.
            val strings = arrayOfNulls<String>(30)
            var count = 0
            var packed = ""
            var packedLength = packed.length
            // Only the first chunk's length is preset; each later chunk's length is read from the
            // single char that precedes it.
            var chunkLength = 15
            // Starts at -1 because the loop increments position before reading, which lands on 0
            // for the first chunk and steps past the length char for later ones.
            var position = -1
            var key = 93
            var lastPart = false
            while (true) {
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles with period 7 over the char's place in the chunk, so chars 0
                    // and 7 of a chunk both use mask 24.
                    val mask = when (index % 7) {
                        0 -> 24
                        1 -> 32
                        2 -> 29
                        3 -> 29
                        4 -> 73
                        5 -> 41
                        else -> 40
                    }
                    // Each char is XORed with key xor mask; the key stays fixed within a part, 93
                    // for the first part and 71 for the second.
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Each finished chunk becomes the next table entry, so an entry's slot is its
                // chunk's position across both parts in order.
                strings[count++] = String(chars).intern()
                // Moves position onto the next length char; e.g. a first chunk at 0..14 leaves
                // position at 15, the char there gives the next length, and the loop's increment
                // moves to 16 where that chunk starts.
                position += chunkLength
                if (position < packedLength) {
                    chunkLength = packed[position].code
                    continue
                }
                // Once a part is used up, the loop ends if that was the second part; otherwise it
                // switches to the second part with its own preset first length of 6, key 71 and
                // position reset to -1.
                if (lastPart) {
                    break
                }
                packed = ""
                packedLength = packed.length
                chunkLength = 6
                position = -1
                key = 71
                lastPart = true
            }
            // The fields are assigned only after the loop, so decodeString can run only once init
            // has finished.
            encodedStrings = strings
            decodedStrings = arrayOfNulls<String?>(30)
        }

        // Decodes an entry of the string table and caches the result
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot is the low 16 bits of index xor key xor a fixed constant, so every index
            // and key pair passed in must land inside the 30-entry table.
            val slot = (index xor key xor 0xffffa9b4.toInt()) and 65535
            // Decoding happens once per slot; later calls return the cached interned string
            // without touching the encoded entry.
            if (decodedStrings[slot] == null) {
                val cs = encodedStrings[slot]!!.toCharArray()
                // The shift comes from a 256-entry byte table keyed by the low 8 bits of the
                // entry's first encoded char, so every char code maps to some case.
                val shift = when (cs[0].code and 255) {
                    0 -> 65
                    1 -> 112
                    2 -> 116
                    3 -> 34
                    4 -> 200
                    5 -> 160
                    6 -> 3
                    7 -> 28
                    8 -> 209
                    9 -> 164
                    10 -> 176
                    11 -> 155
                    12 -> 237
                    13 -> 89
                    14 -> 151
                    15 -> 81
                    16 -> 168
                    17 -> 70
                    18 -> 84
                    19 -> 150
                    20 -> 192
                    21 -> 108
                    22 -> 32
                    23 -> 137
                    24 -> 134
                    25 -> 106
                    26 -> 124
                    27 -> 246
                    28 -> 90
                    29 -> 143
                    30 -> 253
                    31 -> 158
                    32 -> 12
                    33 -> 7
                    34 -> 35
                    35 -> 240
                    36 -> 85
                    37 -> 171
                    38 -> 174
                    39 -> 39
                    40 -> 130
                    41 -> 80
                    42 -> 146
                    43 -> 217
                    44 -> 233
                    45 -> 26
                    46 -> 215
                    47 -> 148
                    48 -> 207
                    49 -> 219
                    50 -> 98
                    51 -> 135
                    52 -> 230
                    53 -> 231
                    54 -> 222
                    55 -> 82
                    56 -> 254
                    57 -> 110
                    58 -> 21
                    59 -> 1
                    60 -> 19
                    61 -> 115
                    62 -> 87
                    63 -> 226
                    64 -> 172
                    65 -> 213
                    66 -> 201
                    67 -> 113
                    68 -> 6
                    69 -> 5
                    70 -> 51
                    71 -> 93
                    72 -> 182
                    73 -> 11
                    74 -> 177
                    75 -> 136
                    76 -> 133
                    77 -> 198
                    78 -> 104
                    79 -> 76
                    80 -> 145
                    81 -> 236
                    82 -> 187
                    83 -> 214
                    84 -> 66
                    85 -> 111
                    86 -> 241
                    87 -> 125
                    88 -> 37
                    89 -> 175
                    90 -> 139
                    91 -> 33
                    92 -> 9
                    93 -> 166
                    94 -> 75
                    95 -> 129
                    96 -> 77
                    97 -> 61
                    98 -> 95
                    99 -> 102
                    100 -> 173
                    101 -> 25
                    102 -> 127
                    103 -> 48
                    104 -> 24
                    105 -> 54
                    106 -> 235
                    107 -> 121
                    108 -> 178
                    109 -> 63
                    110 -> 161
                    111 -> 44
                    112 -> 67
                    113 -> 186
                    114 -> 23
                    115 -> 245
                    116 -> 162
                    117 -> 141
                    118 -> 41
                    119 -> 181
                    120 -> 180
                    121 -> 71
                    122 -> 73
                    123 -> 224
                    124 -> 221
                    125 -> 255
                    126 -> 4
                    127 -> 103
                    128 -> 159
                    129 -> 152
                    130 -> 52
                    131 -> 208
                    132 -> 0
                    133 -> 96
                    134 -> 72
                    135 -> 22
                    136 -> 83
                    137 -> 242
                    138 -> 211
                    139 -> 100
                    140 -> 107
                    141 -> 118
                    142 -> 228
                    143 -> 109
                    144 -> 69
                    145 -> 142
                    146 -> 147
                    147 -> 223
                    148 -> 2
                    149 -> 234
                    150 -> 149
                    151 -> 62
                    152 -> 78
                    153 -> 47
                    154 -> 191
                    155 -> 126
                    156 -> 199
                    157 -> 165
                    158 -> 17
                    159 -> 119
                    160 -> 30
                    161 -> 50
                    162 -> 206
                    163 -> 247
                    164 -> 249
                    165 -> 88
                    166 -> 212
                    167 -> 184
                    168 -> 202
                    169 -> 27
                    170 -> 203
                    171 -> 123
                    172 -> 239
                    173 -> 53
                    174 -> 97
                    175 -> 156
                    176 -> 42
                    177 -> 204
                    178 -> 205
                    179 -> 132
                    180 -> 188
                    181 -> 216
                    182 -> 15
                    183 -> 57
                    184 -> 195
                    185 -> 244
                    186 -> 59
                    187 -> 189
                    188 -> 38
                    189 -> 91
                    190 -> 94
                    191 -> 232
                    192 -> 120
                    193 -> 190
                    194 -> 227
                    195 -> 251
                    196 -> 154
                    197 -> 55
                    198 -> 58
                    199 -> 170
                    200 -> 183
                    201 -> 122
                    202 -> 167
                    203 -> 101
                    204 -> 105
                    205 -> 40
                    206 -> 196
                    207 -> 117
                    208 -> 36
                    209 -> 29
                    210 -> 131
                    211 -> 86
                    212 -> 210
                    213 -> 225
                    214 -> 60
                    215 -> 140
                    216 -> 8
                    217 -> 243
                    218 -> 185
                    219 -> 64
                    220 -> 169
                    221 -> 45
                    222 -> 20
                    223 -> 79
                    224 -> 250
                    225 -> 18
                    226 -> 229
                    227 -> 194
                    228 -> 197
                    229 -> 114
                    230 -> 138
                    231 -> 128
                    232 -> 16
                    233 -> 46
                    234 -> 13
                    235 -> 144
                    236 -> 252
                    237 -> 14
                    238 -> 163
                    239 -> 179
                    240 -> 99
                    241 -> 238
                    242 -> 92
                    243 -> 193
                    244 -> 31
                    245 -> 153
                    246 -> 56
                    247 -> 43
                    248 -> 157
                    249 -> 248
                    250 -> 10
                    251 -> 220
                    252 -> 68
                    253 -> 218
                    254 -> 49
                    else -> 74
                }
                // Two starting keys come from seed xor key: bits 0–7 seed the even positions and
                // bits 8–15 seed the odd positions, each reduced by shift.
                val mixed = seed xor key
                var evenKey = (mixed and 255) - shift
                // Wraps a negative difference into 0..255; e.g. a low byte of 10 with a shift of
                // 20 gives -10, which becomes 246.
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Masking with 65535 before ushr 8 keeps only bits 8–15, so higher bits of seed
                // and key have no effect on oddKey.
                var oddKey = ((mixed and 65535) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys, and each key is updated from
                // the char just decoded, so an entry can only be decoded from its start in order.
                for (position in cs.indices) {
                    val c1 = cs[position]
                    if (position % 2 == 0) {
                        cs[position] = ((c1).code xor evenKey).toChar()
                        // Rotates the key right by 3 within 8 bits and mixes in the decoded char;
                        // e.g. key 1 gives (0 or 32) = 32 before the XOR, and the mask below keeps
                        // the result in 0..255.
                        evenKey = (evenKey ushr 3 or (evenKey shl 5)) xor (cs[position]).code
                        evenKey = evenKey and 255
                    } else {
                        cs[position] = ((c1).code xor oddKey).toChar()
                        oddKey = (oddKey ushr 3 or (oddKey shl 5)) xor (cs[position]).code
                        oddKey = oddKey and 255
                    }
                }
                // Stores the result so the cache check above skips this work on every later call
                // for the same slot.
                decodedStrings[slot] = String(cs).intern()
            }
            return decodedStrings[slot]!!
        }
    }
    /**
     * Builds the text by alternating a decoded table entry with each property in declaration
     * order, from id through pinned; null properties appear as "null" through string
     * concatenation.
     */
    override fun toString(): String {
        // toInt keeps only the low 32 bits, and every call below passes that same key, so the slot
        // each piece reads from differs only by its index argument.
        val l = 55150812492053L
        // Each piece has its own index and seed pair; the seed sets the starting keys for
        // decoding, so an index must stay paired with its seed or the cached text for that slot
        // comes out wrong.
        return decodeString(862571670 + 3093, -862571670 - 13134, l.toInt()) +
               id +
               decodeString(862571670 + 3092, 862571670 + 4893, l.toInt()) +
               name +
               decodeString(862571670 + 3095, -862571670 - 11869, l.toInt()) +
               kind +
               decodeString(862571670 + 3094, -862571670 - -13719, l.toInt()) +
               description +
               decodeString(862571670 + 3097, 862571670 - 14263, l.toInt()) +
               path +
               decodeString(862571670 + 3096, -862571670 - -17123, l.toInt()) +
               source +
               decodeString(862571670 + 3099, -862571670 - -7010, l.toInt()) +
               target +
               decodeString(862571670 + 3098, 862571670 - 9560, l.toInt()) +
               enabled +
               decodeString(862571670 + 3101, 862571670 + 1565, l.toInt()) +
               items+
               decodeString(862571670 + 3100, 862571670 - 4378, l.toInt()) +
               owner +
               decodeString(862571670 + 3103, -862571670 - -1069, l.toInt()) +
               settings +
               decodeString(862571670 + 3102, -862571670 - 12850, l.toInt()) +
               tags +
               decodeString(862571670 + 3105, -862571670 - -4302, l.toInt()) +
               active +
               decodeString(862571670 + 3104, 862571670 + 10848, l.toInt()) +
               note +
               decodeString(862571670 + 3107, -862571670 - -15632, l.toInt()) +
               attributes +
               decodeString(862571670 + 3106, 862571670 - 10897, l.toInt()) +
               alias +
               decodeString(862571670 + 3109, -862571670 - 12872, l.toInt()) +
               pinned +
               """"""
    }
}
