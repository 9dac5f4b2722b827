/*
 * Gathers client session log directories for the log uploader and splits them into those whose
 * saved fingerprints match the connected host's and those that don't. It checks whether the
 * current log directory is itself a session directory, scans its parent (or the log directory
 * itself) for session directories, and compares each one's sessions JSON with fingerprints fetched
 * from the host through the diagnostics model. The regex, entry names and error message are held
 * in encoded form and decoded on demand by decodeString, which caches each result. Any exception
 * during the scan is logged and yields an empty list.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.resolve
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class ThinClientLogProvider : LogProvider {

  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    // Only the low 32 bits reach decodeString, through toInt().
    val stringKey = 13186991505818L
    val sessionDirPattern = Regex(decodeString(-1441901070 - 8449, 1441901070 - 9978, stringKey.toInt()))
    val logDir = PathManager.getLogDir()

    // When the log directory's own name matches, it is the active session and its siblings are
    // scanned from the parent; otherwise there is no active session and the log directory is
    // scanned directly.
    val (activeSessionDir, parentDir) = if (sessionDirPattern.matches(logDir.name)) {
      logDir to logDir.parent
    }
    else {
      null to logDir
    }

    try {
      // Stays null when there is no project or the host gives no answer within the timeout;
      // runBlockingCancellable blocks the calling thread while it waits.
      val fingerprintsData: FingerprintsData? = project?.let { currentProject ->
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            currentProject.resolve().codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      }
      val hostFingerprints = fingerprintsData?.fingerprints

      val matchedSessionDirs = mutableListOf<Path>()
      val unmatchedSessionDirs = mutableListOf<Path>()

      // listFiles returns null when the path is not a readable directory, and then a single entry
      // with an empty name holding the parent directory is returned.
      val files = parentDir.toFile().listFiles() ?: return listOf(LogProvider.LogsEntry("", listOf(parentDir)))

      for (entry in files) {
        if (!entry.isDirectory || !sessionDirPattern.matches(entry.name)) {
          continue
        }

        val sessionsJson = entry.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A session with no sessions JSON gets an empty list and so never matches.
        val clientFingerprints = if (sessionsJson.exists()) {
          FingerprintJsonManager().getFingerprints(sessionsJson.toPath(), false)
        }
        else {
          emptyList()
        }

        val matches = hasMatchingFp(clientFingerprints, hostFingerprints)
        // The name-based fallback applies only when host fingerprints are unavailable, so the
        // current session is still put in the matched group.
        val isActiveSession = hostFingerprints == null && entry.name == activeSessionDir?.name
        if (matches || isActiveSession) {
          matchedSessionDirs.add(entry.toPath())
        }
        else {
          unmatchedSessionDirs.add(entry.toPath())
        }
      }

      // The matched group always comes first and the unmatched group second, each possibly empty.
      return listOf(
        LogProvider.LogsEntry(decodeString(-1441901070 - 8447, 1441901070 + 5312, stringKey.toInt()), matchedSessionDirs),
        LogProvider.LogsEntry(decodeString(-1441901070 - 8448, -1441901070 - 2914, stringKey.toInt()), unmatchedSessionDirs),
      )
    }
    catch (e: Exception) {
      LOG.error(decodeString(-1441901070 - 8445, 1441901070 - 1003, stringKey.toInt()), e)
      return emptyList()
    }
  }

  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    // Without host fingerprints nothing matches; the caller then relies on the active-session
    // check instead.
    if (hostFingerprints.isNullOrEmpty()) return false
    return clientFingerprints?.any { hostFingerprints.contains(it.fingerprint) } == true
  }

  companion object {
    /**
     * Measured in seconds.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    private val LOG = Logger.getInstance(ThinClientLogProvider::class.java)

    // Per-position masks used when unpacking the encoded string table
    private val SEGMENT_MASKS = intArrayOf(12, 119, 58, 102, 103, 98, 91)

    // Key offsets selected by the first character of an encoded string
    private val SUBSTITUTION = intArrayOf(
      46, 45, 214, 50, 249, 90, 229, 221, 134, 13,
      142, 20, 43, 66, 125, 152, 102, 53, 160, 182,
      217, 73, 141, 159, 0, 86, 117, 181, 12, 177,
      179, 148, 40, 108, 164, 165, 146, 11, 176, 109,
      21, 232, 178, 51, 167, 255, 123, 133, 15, 248,
      122, 24, 230, 211, 149, 227, 115, 70, 209, 153,
      204, 30, 59, 151, 110, 48, 219, 81, 174, 36,
      183, 113, 225, 184, 205, 206, 98, 85, 145, 116,
      121, 207, 224, 112, 18, 220, 201, 193, 89, 200,
      135, 242, 106, 155, 71, 88, 28, 104, 171, 218,
      144, 29, 8, 131, 212, 4, 199, 107, 190, 83,
      138, 223, 251, 69, 203, 252, 60, 139, 237, 111,
      161, 130, 105, 187, 162, 156, 56, 68, 55, 188,
      26, 103, 9, 14, 231, 42, 79, 170, 67, 163,
      57, 245, 195, 246, 100, 180, 226, 228, 41, 78,
      208, 23, 202, 234, 61, 196, 44, 239, 22, 129,
      147, 7, 37, 140, 17, 119, 62, 2, 80, 143,
      253, 154, 189, 238, 95, 10, 236, 114, 97, 39,
      216, 1, 210, 240, 124, 47, 72, 158, 38, 132,
      175, 65, 194, 136, 6, 52, 96, 118, 168, 235,
      99, 33, 54, 244, 82, 191, 233, 213, 120, 186,
      84, 243, 87, 49, 169, 77, 19, 63, 94, 241,
      34, 137, 128, 35, 215, 101, 92, 172, 166, 93,
      127, 185, 222, 64, 32, 3, 76, 198, 91, 250,
      75, 254, 5, 247, 173, 27, 126, 74, 31, 150,
      16, 25, 192, 157, 197, 58,
    )

    /**
     * This must stay below SEGMENT_MASKS, because companion properties are initialized in
     * declaration order and unpackStrings reads that array.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * One cache slot per table entry, so any index decodeString computes must fall in 0 until 5.
     */
    private val decodedStrings = arrayOfNulls<String>(5)

    // Splits the length-prefixed blobs into the encoded string table
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(5)
      var count = 0
      // Each blob is a sequence of segments: the first segment's length is given here, and every
      // later segment is preceded by one character holding its length.
      for ((blob, firstLength, blobKey) in listOf(Triple("", 53, 94), Triple("", 5, 60))) {
        var length = firstLength
        var pos = 0
        while (true) {
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the blob key combined with a mask chosen by its
            // position modulo 7.
            chars[j] = (chars[j].code xor (blobKey xor SEGMENT_MASKS[j % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          length = blob[pos].code
          pos++
        }
      }
      return table
    }

    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits serve as the table index; a repeat call hits the cache on the next
      // line.
      val index = (selector xor key xor 0xfffff56b.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // Out-of-range results wrap into 0..255; for example, a low byte of 10 with an offset of 30
      // gives -20, which becomes 236.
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
          // The key is rotated right by 3 within 8 bits and XORed with the character just
          // produced, so each output depends on all earlier characters in the same parity; for
          // example, a key of 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // The cached value is returned on later calls with the same index.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
