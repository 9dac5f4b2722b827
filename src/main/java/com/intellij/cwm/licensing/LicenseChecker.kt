/*
 * Decides whether this installation holds an acceptable license by taking product codes from
 * LicenseData, fetching the platform's confirmation stamp for each and checking that stamp in one
 * of three prefixed forms: a license key, a certificate-signed stamp with a recent timestamp, or
 * an expiry date that counts only in EAP builds. Text it needs, such as a registry key, sits in an
 * encoded table built once in the init block and decoded on demand by decryptString into a
 * parallel cache. Stamp prefixes, root certificates, the Base64 decoder, the clock and the age
 * limit come from reflective calls routed through invokeUnwrapped. During stamp validation,
 * exceptions are caught and count as an invalid entry.
 */
package com.intellij.cwm.licensing

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateVerifier
import com.jetbrains.codeWithMe.licensing.LicenseKey
import com.jetbrains.codeWithMe.model.ReflectiveAccess
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.math.abs

/**
 * Stateless apart from the two string arrays, which are filled at object initialization and then
 * read by decryptString.
 */
internal object LicenseChecker {

  // Seed shared by all reflective lookups of this class.
  private const val REFLECTION_SEED = 54137586996167L

  // Encrypted string table and the cache of already decrypted entries.
  private val encryptedStrings: Array<String?>
  /**
   * Indexed by the same slot as encryptedStrings; a null entry means that slot has not been
   * decoded yet.
   */
  private val decryptedStrings: Array<String?>

  /**
   * Fills the nine-entry table from two blocks, each with its own first chunk length and XOR key;
   * within a block, the character that follows a chunk gives the length of the next chunk.
   */
  init {
    val table = arrayOfNulls<String>(9)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = '\u0018'.code
    var position = -1
    var xorKey = 94
    var secondBlock = false
    while (true) {
      position++
      val chunk = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // The effective key combines the block key with a mask that repeats every seven positions;
        // in the first block, index 0 and index 7 both use 94 xor 38 = 120.
        chunk[index] = (chunk[index].code xor (xorKey xor chunkMask(index % 7))).toChar()
        index++
      } while (index < chunk.size)
      table[count++] = String(chunk).intern()
      position += chunkLength
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      // After the second block the loop stops; otherwise it switches to the second block with
      // chunk length 11 and key 67, and position starts at -1 so the increment at the loop top
      // lands on 0.
      if (secondBlock) break
      data = ""
      dataLength = data.length
      chunkLength = '\u000b'.code
      position = -1
      xorKey = 67
      secondBlock = true
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(9)
  }

  /**
   * Nothing catches exceptions here, so any failure from decryptString or Registry reaches the
   * caller.
   */
  fun isRegistryEnabled(): Boolean =
    Registry.`is`(decryptString(-2053604760 - -17043, 2053604760 - 11262, 118573215722625L.toInt()))

  fun getLicenseEntries(): List<String> = LicenseData.getProductCodes()

  /**
   * Only checks that a stamp exists for any product code, not what it contains, unlike
   * isLicenseValid; an empty code list, a null public key or a null LicensingFacade instance gives
   * false.
   */
  fun hasValidLicenseEntry(): Boolean {
    val entries = getLicenseEntries()
    val publicKey = LicenseData.getPublicKey()
    return entries.any { encoded ->
      publicKey != null && LicensingFacade.getInstance()?.getConfirmationStamp(encoded) != null
    }
  }

  /**
   * Same scan as hasValidLicenseEntry, but each stamp must also pass validateEntry; an exception
   * for one code only makes that code count as false, and the scan goes on to the next.
   */
  fun isLicenseValid(): Boolean {
    val publicKey = LicenseData.getPublicKey()
    return getLicenseEntries().any { encoded ->
      publicKey != null && runCatching {
        val entry = LicensingFacade.getInstance()?.getConfirmationStamp(encoded)
        entry != null && validateEntry(encoded, entry)
      }.getOrDefault(false)
    }
  }

  /**
   * Prefixes are tested in a fixed order and the first one that matches decides the result; a
   * stamp matching none of them is rejected.
   */
  private fun validateEntry(productCode: String, entry: String): Boolean {
    val keyPrefix = stampPrefix(5839319581402512100L, 0x215e4be173eeL)
    if (entry.startsWith(keyPrefix)) {
      val key = entry.substring(keyPrefix.length)
      return runCatching {
        // A key that LicenseKey cannot parse gives false; otherwise the entry is accepted when the
        // reflective call, given the product code, returns false.
        val product = LicenseKey(key)
        !(invokeUnwrapped(ReflectiveAccess.method(5839375271312716989L, REFLECTION_SEED), product,
                          ReflectiveAccess.args(productCode)) as Boolean)
      }.getOrDefault(false)
    }

    val signedPrefix = stampPrefix(5839431300248200178L, 0x303d7084502bL)
    if (entry.startsWith(signedPrefix)) {
      val signed = entry.substring(signedPrefix.length)
      return runCatching { verifySignedStamp(signed) }.getOrDefault(false)
    }

    val evaluationPrefix = stampPrefix(5843046765446229265L, 0x326c66122a43L)
    // The expiry form is honoured only in EAP builds; elsewhere such a stamp falls through to
    // false.
    if (entry.startsWith(evaluationPrefix) && ApplicationInfoImpl.getShadowInstance().isEAP) {
      val expiration = entry.substring(evaluationPrefix.length)
      // The suffix is read as epoch milliseconds and accepted while the current time is before it,
      // so "1000" is already expired and a non-numeric suffix gives false.
      return runCatching { Date().before(Date(expiration.toLong())) }.getOrDefault(false)
    }
    return false
  }

  /**
   * Field order after splitting: license id, timestamp, signed license id, algorithm name, Base64
   * signature, Base64 leaf certificate, then any number of intermediate certificates; fewer than
   * six fields throws, which validateEntry turns into false.
   */
  private fun verifySignedStamp(data: String): Boolean {
    val splitted = data.split("")
    val decoder = invokeUnwrapped(ReflectiveAccess.method(5838946523614497689L, REFLECTION_SEED), null,
                                  ReflectiveAccess.noArgs()) as Base64.Decoder
    val licenseId = splitted[0]
    val timestamp = splitted[1].toLong()
    val signedLicenseId = splitted[2]
    val algorithm = splitted[3]
    val signatureBytes = decoder.decode(splitted[4].toByteArray(StandardCharsets.UTF_8))
    val certificateBytes = decoder.decode(splitted[5].toByteArray(StandardCharsets.UTF_8))
    val intermediateCertificates = ArrayList<ByteArray>()
    for (index in 6 until splitted.size) {
      intermediateCertificates.add(decoder.decode(splitted[index].toByteArray(StandardCharsets.UTF_8)))
    }

    // An algorithm name the JVM does not support throws here and the stamp is rejected.
    val signature = Signature.getInstance(algorithm)
    val rootCertificates = listOf(
      trustedRootCertificate(5839114891857900733L, 0x75c84c37929fL).toByteArray(StandardCharsets.UTF_8),
      trustedRootCertificate(5839135074517738661L, 0x1e7400f12ffdL).toByteArray(StandardCharsets.UTF_8)
    )
    val verifier = CertificateVerifier(rootCertificates)
    // The verifier, built from the two root certificates, receives the leaf certificate, the
    // intermediates and true, and returns a chain object; the next call takes from it the
    // X509Certificate whose key checks the signature.
    val chain = invokeUnwrapped(ReflectiveAccess.method(5843208542187080350L, REFLECTION_SEED), verifier,
                                ReflectiveAccess.args(certificateBytes, intermediateCertificates, true))
    val certificate = invokeUnwrapped(ReflectiveAccess.method(5843271176186545500L, REFLECTION_SEED), chain,
                                      ReflectiveAccess.noArgs()) as X509Certificate
    signature.initVerify(certificate)

    val signedContent = timestamp.toString() + "" + signedLicenseId
    signature.update(signedContent.toByteArray(StandardCharsets.UTF_8))
    // Both checks are required: a valid signature over a different license id than the one in the
    // first field is still rejected.
    if (!signature.verify(signatureBytes) || licenseId != signedLicenseId) return false

    // The stamp is only accepted while its timestamp is close enough to the current time.
    val now = invokeUnwrapped(ReflectiveAccess.method(5929838961934909897L, REFLECTION_SEED), null,
                              ReflectiveAccess.noArgs()) as Long
    val maxAge = invokeUnwrapped(ReflectiveAccess.method(5842947695124949299L, REFLECTION_SEED), null,
                                 ReflectiveAccess.args(REFLECTION_SEED xor 0x13ca59175523L)) as Long
    // The absolute difference rejects stamps dated too far ahead as well as too old, and a gap
    // equal to maxAge fails; with now 10000, timestamp 4000 and maxAge 5000 the gap 6000 is
    // rejected.
    return abs(now - timestamp) < maxAge
  }

  // Resolves one of the stamp prefixes through a reflective call.
  private fun stampPrefix(methodKey: Long, mask: Long): String {
    // The top 16 bits of the key become a Short argument and the lower 48 bits a Long; a key of
    // 0x0002000000000007 yields 2 and 7.
    val key = REFLECTION_SEED xor mask
    return invokeUnwrapped(ReflectiveAccess.method(methodKey, REFLECTION_SEED), null,
                           ReflectiveAccess.args((key ushr 48).toInt().toShort(), key shl 16 ushr 16)) as String
  }

  private fun trustedRootCertificate(methodKey: Long, mask: Long): String =
    invokeUnwrapped(ReflectiveAccess.method(methodKey, REFLECTION_SEED), null,
                    ReflectiveAccess.args(REFLECTION_SEED xor mask)) as String

  /**
   * Rethrows the invoked method's own exception instead of the reflective wrapper, so callers'
   * runCatching sees the real cause; other reflection errors propagate unchanged.
   */
  private fun invokeUnwrapped(method: Method, receiver: Any?, arguments: Array<out Any?>): Any? {
    try {
      return method.invoke(receiver, *arguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private fun decryptString(id: Int, seed: Int, salt: Int): String {
    // The slot must land in 0..8 and name a filled table entry, or the array access or the !!
    // below throws.
    val slot = (id xor salt xor 0xffff907a.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift comes from the first encoded character and is read before the loop overwrites
      // chars[0].
      val shift = substitution(chars[0].code and 0xff)
      val mixed = seed xor salt
      // Subtraction wraps into 0..255: with low mixed bits 0x1234 and shift 0x40, evenKey is 52 -
      // 64 = -12, giving 244, and oddKey is 18 - 64 = -46, giving 210.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // Each key rotates right by three bits within a byte and mixes in the character just
          // decoded, so key 0x01 becomes 0x20 before the XOR; characters must therefore be decoded
          // in order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // Cached so that later calls for the same slot skip decoding and return the same interned
      // string.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Callers pass index % 7, so only 0..6 arrive and 6 takes the else value 17.
   */
  private fun chunkMask(position: Int): Int = when (position) {
    0 -> 38
    1 -> 13
    2 -> 41
    3 -> 41
    4 -> 25
    5 -> 8
    else -> 17
  }

  /**
   * Callers mask their input to 0..255; 255 is the only input that reaches the else value 163.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 141; 1 -> 162; 2 -> 17; 3 -> 118; 4 -> 204; 5 -> 170; 6 -> 91; 7 -> 139
    8 -> 58; 9 -> 144; 10 -> 224; 11 -> 247; 12 -> 251; 13 -> 47; 14 -> 126; 15 -> 220
    16 -> 3; 17 -> 9; 18 -> 65; 19 -> 21; 20 -> 112; 21 -> 43; 22 -> 8; 23 -> 25
    24 -> 33; 25 -> 22; 26 -> 136; 27 -> 57; 28 -> 36; 29 -> 182; 30 -> 77; 31 -> 11
    32 -> 24; 33 -> 89; 34 -> 190; 35 -> 157; 36 -> 151; 37 -> 239; 38 -> 143; 39 -> 54
    40 -> 197; 41 -> 104; 42 -> 6; 43 -> 219; 44 -> 149; 45 -> 146; 46 -> 61; 47 -> 198
    48 -> 28; 49 -> 81; 50 -> 106; 51 -> 96; 52 -> 152; 53 -> 64; 54 -> 19; 55 -> 255
    56 -> 174; 57 -> 183; 58 -> 18; 59 -> 107; 60 -> 14; 61 -> 72; 62 -> 101; 63 -> 236
    64 -> 186; 65 -> 142; 66 -> 232; 67 -> 13; 68 -> 78; 69 -> 254; 70 -> 246; 71 -> 2
    72 -> 178; 73 -> 235; 74 -> 131; 75 -> 165; 76 -> 98; 77 -> 177; 78 -> 128; 79 -> 181
    80 -> 237; 81 -> 113; 82 -> 108; 83 -> 194; 84 -> 5; 85 -> 123; 86 -> 68; 87 -> 82
    88 -> 37; 89 -> 87; 90 -> 240; 91 -> 238; 92 -> 227; 93 -> 154; 94 -> 99; 95 -> 83
    96 -> 184; 97 -> 73; 98 -> 40; 99 -> 230; 100 -> 138; 101 -> 102; 102 -> 140; 103 -> 53
    104 -> 120; 105 -> 88; 106 -> 100; 107 -> 187; 108 -> 226; 109 -> 195; 110 -> 10; 111 -> 75
    112 -> 201; 113 -> 76; 114 -> 125; 115 -> 192; 116 -> 200; 117 -> 52; 118 -> 111; 119 -> 244
    120 -> 86; 121 -> 56; 122 -> 169; 123 -> 0; 124 -> 252; 125 -> 243; 126 -> 176; 127 -> 70
    128 -> 234; 129 -> 7; 130 -> 59; 131 -> 160; 132 -> 62; 133 -> 134; 134 -> 115; 135 -> 231
    136 -> 109; 137 -> 147; 138 -> 215; 139 -> 191; 140 -> 207; 141 -> 199; 142 -> 189; 143 -> 44
    144 -> 129; 145 -> 122; 146 -> 193; 147 -> 1; 148 -> 208; 149 -> 205; 150 -> 31; 151 -> 121
    152 -> 209; 153 -> 168; 154 -> 225; 155 -> 93; 156 -> 46; 157 -> 92; 158 -> 188; 159 -> 161
    160 -> 71; 161 -> 117; 162 -> 212; 163 -> 84; 164 -> 159; 165 -> 229; 166 -> 110; 167 -> 105
    168 -> 164; 169 -> 145; 170 -> 248; 171 -> 166; 172 -> 114; 173 -> 63; 174 -> 213; 175 -> 216
    176 -> 27; 177 -> 245; 178 -> 155; 179 -> 137; 180 -> 80; 181 -> 135; 182 -> 23; 183 -> 66
    184 -> 127; 185 -> 173; 186 -> 35; 187 -> 156; 188 -> 12; 189 -> 29; 190 -> 16; 191 -> 217
    192 -> 180; 193 -> 153; 194 -> 95; 195 -> 218; 196 -> 132; 197 -> 133; 198 -> 103; 199 -> 67
    200 -> 48; 201 -> 124; 202 -> 148; 203 -> 233; 204 -> 171; 205 -> 51; 206 -> 179; 207 -> 55
    208 -> 196; 209 -> 221; 210 -> 45; 211 -> 20; 212 -> 94; 213 -> 50; 214 -> 74; 215 -> 211
    216 -> 130; 217 -> 242; 218 -> 26; 219 -> 241; 220 -> 90; 221 -> 15; 222 -> 222; 223 -> 158
    224 -> 30; 225 -> 4; 226 -> 60; 227 -> 185; 228 -> 172; 229 -> 119; 230 -> 167; 231 -> 49
    232 -> 69; 233 -> 203; 234 -> 79; 235 -> 116; 236 -> 41; 237 -> 85; 238 -> 250; 239 -> 39
    240 -> 210; 241 -> 42; 242 -> 34; 243 -> 202; 244 -> 214; 245 -> 32; 246 -> 97; 247 -> 38
    248 -> 253; 249 -> 175; 250 -> 228; 251 -> 150; 252 -> 223; 253 -> 206; 254 -> 249
    else -> 163
  }
}
