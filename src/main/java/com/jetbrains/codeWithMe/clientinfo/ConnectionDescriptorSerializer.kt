/*
 * Defines the kotlinx.serialization serializer for ConnectionDescriptor, a structure of 17
 * elements. The init block first builds a string table and then uses decodeString to produce the
 * descriptor's serial name and all 17 element names, so the descriptor exists only after both
 * arrays are filled. deserialize reads elements either in fixed order or by index, records each
 * one in a bit mask, and hands the mask and the values to the ConnectionDescriptor constructor.
 * serialize hands writing to ConnectionDescriptor.write, and childSerializers lists the element
 * serializers in the same index order that deserialize and the descriptor use.
 */
@file:OptIn(InternalSerializationApi::class)

package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.builtins.ListSerializer as ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.MapSerializer as LinkedHashMapSerializer
import kotlinx.serialization.builtins.SetSerializer as LinkedHashSetSerializer

/**
 * Singleton serializer; because it is GeneratedSerializer, childSerializers must stay aligned with
 * the element order declared in the init block.
 */
public object ConnectionDescriptorSerializer : GeneratedSerializer<ConnectionDescriptor> {
  /**
   * Assigned once at the end of init, after strings and decodedCache exist, because building it
   * calls decodeString.
   */
  override val descriptor: SerialDescriptor

  /**
   * Raw entries produced by the init loop, indexed by decodeString; each is later turned into text
   * once and stored in decodedCache.
   */
  private val strings: Array<String?>
  /**
   * Lazily filled results of decodeString, one slot per entry of strings, both sized 21.
   */
  private val decodedCache: Array<String?>

  init {
    // Only the low 32 bits are used, through key.toInt(), as the third decodeString argument.
    val key = 71181382153002L
    // Encrypted string table: each blob holds chunks, every chunk after the first prefixed by its length
    val table = arrayOfNulls<String>(21)
    // Next free slot in table; the array holds 21 entries, so producing a 22nd chunk would throw
    // an index error.
    var count = 0
    var blob = ""
    var blobLength = blob.length
    // The first chunk's length is fixed here; every later length comes from the blob itself.
    var chunkLength = 7
    var pos = -1
    // The salt is combined with each position mask, so the same mask sequence gives different
    // output for each blob.
    var salt = 33
    // Set after the first blob is exhausted, so the loop processes exactly two blobs and then
    // stops.
    var lastBlob = false
    while (true) {
      // Steps past the length character that precedes the current chunk; on a blob's first chunk
      // it moves pos from -1 to 0.
      pos++
      val chunk = blob.substring(pos, pos + chunkLength).toCharArray()
      var j = 0
      do {
        // Seven fixed masks are cycled by character position, so characters 0 and 7 of a chunk use
        // the same mask.
        val mask = when (j % 7) {
          0 -> 104
          1 -> 98
          2 -> 106
          3 -> 63
          4 -> 107
          5 -> 12
          else -> 127
        }
        // Each character is XORed with salt xor mask; the low 16 bits of the result become the new
        // character.
        chunk[j] = (chunk[j].code xor (salt xor mask)).toChar()
        j++
      } while (j < chunk.size)
      // Interning makes entries with equal text share one String instance.
      table[count++] = String(chunk).intern()
      // pos now points at the character after the chunk, which holds the next chunk's length when
      // the blob continues.
      pos += chunkLength
      if (pos < blobLength) {
        chunkLength = blob[pos].code
        continue
      }
      // When the current blob is used up, either stop (second blob done) or load the second blob
      // with its own first length and salt.
      if (lastBlob) break
      blob = ""
      blobLength = blob.length
      chunkLength = 10
      pos = -1
      salt = 13
      lastBlob = true
    }
    // strings and decodedCache must be assigned before any decodeString call below, since
    // decodeString reads both.
    strings = table
    decodedCache = arrayOfNulls(21)

    val serialDesc = PluginGeneratedSerialDescriptor(
        decodeString(-889178880 - -28043, -889178880 - -(-15563 and 0xffff), key.toInt()), this, 17)
    // Elements are added in index order 0 to 16; the boolean marks an element optional, so indices
    // 0, 1, 2, 5 and 6 are required and the rest are optional.
    serialDesc.addElement(decodeString(-889178880 - -28044, -889178880 - -32036, key.toInt()), false)
    serialDesc.addElement(decodeString(-889178880 - -28045, -889178880 - -31750, key.toInt()), false)
    serialDesc.addElement(decodeString(-889178880 - -28046, -889178880 - -(-18115 and 0xffff), key.toInt()), false)
    serialDesc.addElement(decodeString(-889178880 - -28047, -889178880 - -(-21202 and 0xffff), key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28032, 889178880 - (-30987 and 0xffff), key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28033, 889178880 - 26763, key.toInt()), false)
    serialDesc.addElement(decodeString(-889178880 - -28034, -889178880 - -23311, key.toInt()), false)
    serialDesc.addElement(decodeString(-889178880 - -28035, 889178880 - (-27929 and 0xffff), key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28036, 889178880 - 22749, key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28037, 889178880 - (-30668 and 0xffff), key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28038, 889178880 - 31161, key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28039, -889178880 - -29995, key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28056, 889178880 - 27497, key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28057, -889178880 - -(-30621 and 0xffff), key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28058, -889178880 - -(-14011 and 0xffff), key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28059, -889178880 - -(-30915 and 0xffff), key.toInt()), true)
    serialDesc.addElement(decodeString(-889178880 - -28060, -889178880 - -(-22520 and 0xffff), key.toInt()), true)
    descriptor = serialDesc
  }

  /**
   * One serializer per element index, in descriptor order; indices 3, 4 and 8 to 16 are wrapped
   * with nullable, while 7 is a plain Boolean.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(
          String.serializer(),
          String.serializer(),
          Identity.serializer(),
          String.serializer().nullable,
          String.serializer().nullable,
          ArtifactSerializer,
          ArtifactSerializer,
          Boolean.serializer(),
          ArrayListSerializer(ArtifactSerializer).nullable,
          ArtifactSerializer.nullable,
          LauncherSerializer.nullable,
          LinkedHashSetSerializer(Capability.serializer()).nullable,
          Boolean.serializer().nullable,
          String.serializer().nullable,
          LinkedHashMapSerializer(String.serializer(), String.serializer()).nullable,
          String.serializer().nullable,
          Boolean.serializer().nullable,
      )

  /**
   * Decodes within decodeStructure, which begins and ends the structure around the block and
   * returns the constructed value.
   */
  override fun deserialize(decoder: Decoder): ConnectionDescriptor = decoder.decodeStructure(descriptor) {
    // Bit mask of the elements that were read
    var seenMask = 0
    // Every element starts as null (or false for index 7), which is what the constructor receives
    // for any element the input omits.
    var firstString_: String? = null
    var secondString_: String? = null
    var identity_: Identity? = null
    var firstOptionalString_: String? = null
    var secondOptionalString_: String? = null
    var firstArtifact_: Artifact? = null
    var secondArtifact_: Artifact? = null
    // Element 7 is optional in the descriptor but stored as a non-null Boolean, so an absent value
    // stays false with its bit 0x80 unset.
    var flag_ = false
    var artifactList_: List<Artifact>? = null
    var optionalArtifact_: Artifact? = null
    var launcher_: Launcher? = null
    var capabilities_: Set<Capability>? = null
    var optionalFlag_: Boolean? = null
    var thirdOptionalString_: String? = null
    var stringMap_: Map<String, String>? = null
    var fourthOptionalString_: String? = null
    var secondOptionalFlag_: Boolean? = null

    if (decodeSequentially()) { // sequential decoding protocol
        // In this mode every element is read once in index order, so the mask ends as 0x1FFFF with
        // all 17 bits set.
        firstString_ = decodeStringElement(descriptor, 0)
        seenMask = seenMask or 0x1
        secondString_ = decodeStringElement(descriptor, 1)
        seenMask = seenMask or 0x2
        // Passing the current value as the previous value lets the element serializer see what was
        // already read for that index.
        identity_ = decodeSerializableElement(descriptor, 2, Identity.serializer(), identity_)
        seenMask = seenMask or 0x4
        firstOptionalString_ = decodeNullableSerializableElement(descriptor, 3, String.serializer(), firstOptionalString_)
        seenMask = seenMask or 0x8
        secondOptionalString_ = decodeNullableSerializableElement(descriptor, 4, String.serializer(), secondOptionalString_)
        seenMask = seenMask or 0x10
        firstArtifact_ = decodeSerializableElement(descriptor, 5, ArtifactSerializer, firstArtifact_)
        seenMask = seenMask or 0x20
        secondArtifact_ = decodeSerializableElement(descriptor, 6, ArtifactSerializer, secondArtifact_)
        seenMask = seenMask or 0x40
        flag_ = decodeBooleanElement(descriptor, 7)
        seenMask = seenMask or 0x80
        artifactList_ = decodeNullableSerializableElement(descriptor, 8, ArrayListSerializer(ArtifactSerializer), artifactList_)
        seenMask = seenMask or 0x100
        optionalArtifact_ = decodeNullableSerializableElement(descriptor, 9, ArtifactSerializer, optionalArtifact_)
        seenMask = seenMask or 0x200
        launcher_ = decodeNullableSerializableElement(descriptor, 10, LauncherSerializer, launcher_)
        seenMask = seenMask or 0x400
        capabilities_ = decodeNullableSerializableElement(descriptor, 11, LinkedHashSetSerializer(Capability.serializer()),
            capabilities_)
        seenMask = seenMask or 0x800
        optionalFlag_ = decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), optionalFlag_)
        seenMask = seenMask or 0x1000
        thirdOptionalString_ = decodeNullableSerializableElement(descriptor, 13, String.serializer(), thirdOptionalString_)
        seenMask = seenMask or 0x2000
        stringMap_ = decodeNullableSerializableElement(descriptor, 14, LinkedHashMapSerializer(String.serializer(),
            String.serializer()), stringMap_)
        seenMask = seenMask or 0x4000
        fourthOptionalString_ = decodeNullableSerializableElement(descriptor, 15, String.serializer(), fourthOptionalString_)
        seenMask = seenMask or 0x8000
        secondOptionalFlag_ = decodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), secondOptionalFlag_)
        seenMask = seenMask or 0x10000
    } else {
      while (true) {
        // The format chooses the order; each index may arrive in any position, and elements it
        // never reports keep their defaults and leave their bits clear.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            // Each branch sets bit 1 shl index; for example, index 14 sets 0x4000, so a mask with
            // only required elements read is 0x67.
            firstString_ = decodeStringElement(descriptor, 0)
            seenMask = seenMask or 0x1
          }
          1 -> {
            secondString_ = decodeStringElement(descriptor, 1)
            seenMask = seenMask or 0x2
          }
          2 -> {
            identity_ = decodeSerializableElement(descriptor, 2, Identity.serializer(), identity_)
            seenMask = seenMask or 0x4
          }
          3 -> {
            firstOptionalString_ = decodeNullableSerializableElement(descriptor, 3, String.serializer(), firstOptionalString_)
            seenMask = seenMask or 0x8
          }
          4 -> {
            secondOptionalString_ = decodeNullableSerializableElement(descriptor, 4, String.serializer(), secondOptionalString_)
            seenMask = seenMask or 0x10
          }
          5 -> {
            firstArtifact_ = decodeSerializableElement(descriptor, 5, ArtifactSerializer, firstArtifact_)
            seenMask = seenMask or 0x20
          }
          6 -> {
            secondArtifact_ = decodeSerializableElement(descriptor, 6, ArtifactSerializer, secondArtifact_)
            seenMask = seenMask or 0x40
          }
          7 -> {
            flag_ = decodeBooleanElement(descriptor, 7)
            seenMask = seenMask or 0x80
          }
          8 -> {
            artifactList_ = decodeNullableSerializableElement(descriptor, 8, ArrayListSerializer(ArtifactSerializer), artifactList_)
            seenMask = seenMask or 0x100
          }
          9 -> {
            optionalArtifact_ = decodeNullableSerializableElement(descriptor, 9, ArtifactSerializer, optionalArtifact_)
            seenMask = seenMask or 0x200
          }
          10 -> {
            launcher_ = decodeNullableSerializableElement(descriptor, 10, LauncherSerializer, launcher_)
            seenMask = seenMask or 0x400
          }
          11 -> {
            capabilities_ = decodeNullableSerializableElement(descriptor, 11, LinkedHashSetSerializer(Capability.serializer()),
                capabilities_)
            seenMask = seenMask or 0x800
          }
          12 -> {
            optionalFlag_ = decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), optionalFlag_)
            seenMask = seenMask or 0x1000
          }
          13 -> {
            thirdOptionalString_ = decodeNullableSerializableElement(descriptor, 13, String.serializer(), thirdOptionalString_)
            seenMask = seenMask or 0x2000
          }
          14 -> {
            stringMap_ = decodeNullableSerializableElement(descriptor, 14, LinkedHashMapSerializer(String.serializer(),
                String.serializer()), stringMap_)
            seenMask = seenMask or 0x4000
          }
          15 -> {
            fourthOptionalString_ = decodeNullableSerializableElement(descriptor, 15, String.serializer(), fourthOptionalString_)
            seenMask = seenMask or 0x8000
          }
          16 -> {
            secondOptionalFlag_ = decodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), secondOptionalFlag_)
            seenMask = seenMask or 0x10000
          }
          // DECODE_DONE ends the loop; any index outside 0 to 16, such as 17, throws
          // UnknownFieldException.
          CompositeDecoder.DECODE_DONE -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // The mask goes first and a null goes last; the seventeen values between them follow element
    // order 0 to 16.
    ConnectionDescriptor(
      seenMask,
      firstString_,
      secondString_,
      identity_,
      firstOptionalString_,
      secondOptionalString_,
      firstArtifact_,
      secondArtifact_,
      flag_,
      artifactList_,
      optionalArtifact_,
      launcher_,
      capabilities_,
      optionalFlag_,
      thirdOptionalString_,
      stringMap_,
      fourthOptionalString_,
      secondOptionalFlag_,
      null,
    )
  }

  /**
   * encodeStructure opens the structure, runs the block and ends it, so write only emits elements.
   */
  override fun serialize(encoder: Encoder, value: ConnectionDescriptor): Unit = encoder.encodeStructure(descriptor) {
    ConnectionDescriptor.write(value, this, descriptor)
  }

  /**
   * Returns the entry of strings chosen by seed and keyB, decoded with a key built from keyA xor
   * keyB and cached in decodedCache so each entry is decoded at most once.
   */
  private fun decodeString(seed: Int, keyA: Int, keyB: Int): String {
    // The index is kept to 16 bits but must fall within 0 to 20; any other value throws an index
    // error on the arrays.
    var i = (seed xor keyB xor -11870) and 65535
    // The cache check means repeated calls with the same index skip decoding and return the stored
    // instance.
    if (decodedCache[i] == null) {
      // The entry must exist; a null slot in strings would throw here.
      val chars = strings[i]!!.toCharArray()
      // The low byte of the entry's first character selects one of 256 fixed values, and that
      // value offsets both starting keys below.
      val decodeMod = when (chars[0].code and 255) {
          0 -> 183
          1 -> 107
          2 -> 110
          3 -> 59
          4 -> 124
          5 -> 241
          6 -> 30
          7 -> 174
          8 -> 14
          9 -> 175
          10 -> 208
          11 -> 247
          12 -> 170
          13 -> 149
          14 -> 237
          15 -> 9
          16 -> 231
          17 -> 230
          18 -> 120
          19 -> 179
          20 -> 33
          21 -> 215
          22 -> 144
          23 -> 205
          24 -> 180
          25 -> 252
          26 -> 16
          27 -> 160
          28 -> 163
          29 -> 108
          30 -> 189
          31 -> 164
          32 -> 69
          33 -> 213
          34 -> 226
          35 -> 4
          36 -> 216
          37 -> 129
          38 -> 100
          39 -> 81
          40 -> 221
          41 -> 142
          42 -> 38
          43 -> 8
          44 -> 126
          45 -> 48
          46 -> 147
          47 -> 45
          48 -> 64
          49 -> 136
          50 -> 173
          51 -> 98
          52 -> 44
          53 -> 6
          54 -> 235
          55 -> 161
          56 -> 122
          57 -> 234
          58 -> 188
          59 -> 202
          60 -> 134
          61 -> 176
          62 -> 66
          63 -> 102
          64 -> 133
          65 -> 224
          66 -> 26
          67 -> 61
          68 -> 141
          69 -> 139
          70 -> 42
          71 -> 223
          72 -> 255
          73 -> 56
          74 -> 155
          75 -> 145
          76 -> 75
          77 -> 157
          78 -> 245
          79 -> 225
          80 -> 218
          81 -> 51
          82 -> 227
          83 -> 35
          84 -> 85
          85 -> 137
          86 -> 115
          87 -> 86
          88 -> 184
          89 -> 37
          90 -> 181
          91 -> 217
          92 -> 113
          93 -> 193
          94 -> 209
          95 -> 39
          96 -> 143
          97 -> 93
          98 -> 135
          99 -> 109
          100 -> 150
          101 -> 11
          102 -> 214
          103 -> 251
          104 -> 240
          105 -> 83
          106 -> 78
          107 -> 210
          108 -> 99
          109 -> 80
          110 -> 77
          111 -> 32
          112 -> 92
          113 -> 162
          114 -> 166
          115 -> 203
          116 -> 84
          117 -> 148
          118 -> 27
          119 -> 65
          120 -> 47
          121 -> 228
          122 -> 5
          123 -> 192
          124 -> 253
          125 -> 116
          126 -> 171
          127 -> 195
          128 -> 28
          129 -> 103
          130 -> 0
          131 -> 50
          132 -> 67
          133 -> 89
          134 -> 58
          135 -> 220
          136 -> 178
          137 -> 13
          138 -> 22
          139 -> 158
          140 -> 212
          141 -> 63
          142 -> 57
          143 -> 31
          144 -> 246
          145 -> 25
          146 -> 151
          147 -> 73
          148 -> 91
          149 -> 79
          150 -> 19
          151 -> 244
          152 -> 153
          153 -> 239
          154 -> 204
          155 -> 105
          156 -> 165
          157 -> 196
          158 -> 3
          159 -> 53
          160 -> 49
          161 -> 185
          162 -> 2
          163 -> 118
          164 -> 15
          165 -> 187
          166 -> 1
          167 -> 167
          168 -> 242
          169 -> 87
          170 -> 114
          171 -> 12
          172 -> 21
          173 -> 60
          174 -> 233
          175 -> 232
          176 -> 127
          177 -> 71
          178 -> 190
          179 -> 156
          180 -> 198
          181 -> 169
          182 -> 55
          183 -> 199
          184 -> 94
          185 -> 10
          186 -> 24
          187 -> 96
          188 -> 250
          189 -> 229
          190 -> 207
          191 -> 177
          192 -> 131
          193 -> 154
          194 -> 172
          195 -> 34
          196 -> 219
          197 -> 191
          198 -> 238
          199 -> 138
          200 -> 112
          201 -> 23
          202 -> 243
          203 -> 76
          204 -> 46
          205 -> 70
          206 -> 130
          207 -> 182
          208 -> 249
          209 -> 132
          210 -> 7
          211 -> 119
          212 -> 186
          213 -> 20
          214 -> 236
          215 -> 159
          216 -> 68
          217 -> 82
          218 -> 222
          219 -> 43
          220 -> 18
          221 -> 62
          222 -> 111
          223 -> 128
          224 -> 72
          225 -> 104
          226 -> 40
          227 -> 168
          228 -> 123
          229 -> 140
          230 -> 36
          231 -> 95
          232 -> 152
          233 -> 254
          234 -> 211
          235 -> 197
          236 -> 194
          237 -> 121
          238 -> 125
          239 -> 117
          240 -> 146
          241 -> 29
          242 -> 90
          243 -> 200
          244 -> 106
          245 -> 88
          246 -> 97
          247 -> 248
          248 -> 52
          249 -> 41
          250 -> 54
          251 -> 206
          252 -> 17
          253 -> 101
          254 -> 74
          else -> 201
        }
      val code = decodeMod
      // Starting key for even positions: the low byte of keyA xor keyB minus code, wrapped into
      // 0..255; for a low byte 0x34 and code 0x10, k1 is 0x24.
      var k1 = ((((keyA xor keyB) and 255) - code + 256) % 256)
      // Starting key for odd positions uses bits 8 to 15 instead; with bits 0x12 and code 0x10 the
      // result is 2, and adding 256 before the modulo keeps it non-negative.
      var k2 = ((((keyA xor keyB) and 65535).toUInt() shr 8).toShort() - code + 256) % 256
      // Characters alternate between the two key streams, even indices using k1 and odd indices
      // using k2.
      for (j in 0..(chars.size-1)) {
        if (j%2 == 0) {
          chars[j] = (chars[j].code xor k1).toChar()
          // The key rotates left by 5 within a byte and is mixed with the decoded character's low
          // byte, so each output depends on all earlier characters of its stream; rotating 0x24
          // gives 0x84 before that mix.
          k1 = (((k1 shl 5) or (k1 shr 3)) xor (chars[j].code and 255)) and 255
        } else {
          chars[j] = (chars[j].code xor k2).toChar()
          k2 = (((k2 shl 5) or (k2 shr 3)) xor (chars[j].code and 255)) and 255
        }
      }
      // Interning gives equal decoded names one shared instance; the cache slot is then never
      // recomputed.
      decodedCache[i] = String(chars).intern()
    }
    return decodedCache[i]!!
  }


}
