/*
 * Collects diagnostic logs on a backend, optionally together with logs pulled from connected
 * remote clients, and packs them into one temporary zip archive. For a client request,
 * getLogsFromBackend first asks the client through askForLogCollection. It then builds the archive
 * with collectLogsBackend and streams it back through the session's diagnostics host.
 * collectClientLogs fans out concurrently over distinct remote app sessions, and archiveUserLogs
 * merges each per-client archive into the final zip. Every literal text passes through
 * decodeString or decodeDialogString, which decode once and cache the result in file-level arrays.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Client logs are gathered first, under a cancellable progress, so the user can abort the slow
 * remote part. Writing the archive is not cancellable, so a started archive is always finished.
 * With collectClientLogs false the list is empty and only local logs are archived.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  val userLogs: List<Triple<File?, String, String?>> = if (collectClientLogs) {
    withProgress(project, IdeBundle.message(decodeString(1096400550 + (-31962 and 65535), 1096400550 + 24853, 49088277659232L.toInt())), cancellable = true) {
      collectClientLogs()
    }
  } else {
    emptyList()
  }

  // The archive name prefix depends on whether this process runs as a remote development host, so
  // host and plain IDE archives get different names.
  val prefix = if (AppMode.isRemoteDevHost()) {
    decodeString(1096400550 + (-31960 and 65535), 1096400550 + 20764, 49088277659232L.toInt())
  } else {
    decodeString(1096400550 + (-31959 and 65535), 1096400550 + 18066, 49088277659232L.toInt())
  }
  val dateTime = SimpleDateFormat(decodeString(1096400550 + (-31966 and 65535), -1096400550 - 30849, 49088277659232L.toInt())).format(
    Date()
  )
  // The third argument asks FileUtil to delete the file on JVM exit, so an archive left
  // untransmitted does not outlive the process.
  val zippedLogsFile = FileUtil.createTempFile(
    prefix + decodeString(1096400550 + (-31965 and 65535), 1096400550 + (-19327 and 65535), 49088277659232L.toInt()) + dateTime,
    decodeString(1096400550 + (-31964 and 65535), 1096400550 + 17731, 49088277659232L.toInt()),
    true
  )
  withProgress(project, IdeBundle.message(decodeString(1096400550 + (-31970 and 65535), 1096400550 + (-16512 and 65535), 49088277659232L.toInt())), cancellable = false) {
    // Archive writing is blocking file work, so it runs on the IO dispatcher instead of the
    // caller's dispatcher.
    withContext(Dispatchers.IO) {
      writeLogsArchive(project, zippedLogsFile, userLogs)
    }
  }
  return zippedLogsFile
}

/**
 * Without a project there is no frame to show background progress in, so the action simply runs in
 * a plain coroutineScope with the same receiver and result.
 */
private suspend fun <T> withProgress(
  project: Project?,
  title: String,
  cancellable: Boolean,
  action: suspend CoroutineScope.() -> T,
): T = if (project != null) {
  withBackgroundProgress(project, title, cancellable, action)
} else {
  coroutineScope(action)
}


/**
 * Each triple holds an optional temporary archive, a display name and an optional error text, and
 * the triples are handled independently. A null archive with an error only logs. An archive with a
 * null error is only merged. A triple with both does both.
 */
internal fun archiveUserLogs(
  userLogs: List<Triple<File?, String, String?>>,
  prefixGenerator: UniqueNameGenerator,
  compressor: Compressor.Zip,
) {
  for (userLog in userLogs) {
    val (nextArchive, name, exception) = userLog
    // Names are sanitized for file-system use and then made unique, so two clients with the same
    // name land in separate entries instead of overwriting each other.
    val subZipFile = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(name))
    if (nextArchive != null) {
      val tmpPath = nextArchive.toPath()
      with(compressor) {
        // Entries of the per-client zip are copied under the unique name inside the outer archive;
        // the temporary source is removed right after, once its content is in the compressor.
        addAllFromZip(tmpPath, subZipFile)
      }
      tmpPath.deleteTempDirectory()
    }

    // A failed client is reported through the error log with its name, but the loop continues, so
    // one failing client does not drop the others' logs.
    exception?.let {
      logger.error(decodeString(-283504410 - 22422, 283504410 + (-30024 and 65535), 131352701290226L.toInt()) + name + decodeString(-283504410 - 22421, -283504410 - 13607, 131352701290226L.toInt()) + exception)
    }
  }

}

/**
 * Reads the stored project fingerprints through a fresh FingerprintJsonManager and keeps only the
 * fingerprint values for the protocol model.
 */
@Suppress("unused")
fun getFingerprints(): FingerprintsData = with(FingerprintJsonManager()) {
  FingerprintsData(getFingerprints(projectFingerprintFilePath, true).map { it.fingerprint })
}

/**
 * Returns null when the client declines the dialog or when any Throwable occurs while collecting
 * or starting transmission. Otherwise it returns the request's name and UUID, which the caller can
 * use to match the incoming file.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  logger.info(decodeString(-2000259270 - 6619, -2000259270 - 22245, 11946598736611L.toInt()))
  val clientDescriptionHost = session.name

  if (!askForLogCollection(projectId, session, clientDescriptionHost)) return null

  try {
    val project = projectId?.let { toProject(it) }

    val logs: File = collectLogsBackend(project, true)

    // The diagnostics host for the session is looked up on the EDT.
    val transmissionHost: FileTransmissionService = withContext(Dispatchers.EDT) {
      BackendDiagnosticsHost.getInstance(session)
    }

    // A random UUID gives each transmission its own identity even though the request name is the
    // same every time.
    val request = FileTransmissionRequest(
      decodeString(-2000259270 - 6620, 2000259270 + 23887, 11946598736611L.toInt()),
      UUID.randomUUID()
    )

    // handleAsync runs whether sending succeeds or fails, so the temporary archive is removed in
    // both cases. The method returns before the transfer completes, so callers must not rely on
    // the file having arrived.
    transmissionHost.sendFileAsync(logs, request).handleAsync { _, _ ->
      logs.toPath().deleteTempDirectory()
    }

    return LogFileData(request.name, request.uuid)
  } catch (e: Throwable) {
    logger.warn(decodeString(-2000259270 - 6622, 2000259270 + 16495, 11946598736611L.toInt()), e)
  }
  return null
}

private suspend fun askForLogCollection(
  projectId: RdProjectId?,
  session: ClientAppSession,
  clientDescription: String,
): Boolean = when {
  // The owner session is the host's own user, so no confirmation is needed. Any other session must
  // be approved in a dialog.
  session.isOwner -> {
    true
  }
  else -> withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val project = projectId?.let { toProject(it) }
      @Suppress("DialogTitleCapitalization")
      Messages.showOkCancelDialog(project,
                                  SplitBackendBundle.message(decodeDialogString(-1351724910 - (-30883 and 65535),
                                                                                -1351724910 - (-21879 and 65535),
                                                                                106226074363526L.toInt()),
                                                             clientDescription,
                                                             PathManager.getLogPath()),
                                  PlatformSplitBundle.message(decodeDialogString(-1351724910 - (-30885 and 65535), -1351724910 - (-26181 and 65535), 106226074363526L.toInt())),
                                  SplitBackendBundle.message(decodeDialogString(-1351724910 - (-30878 and 65535), -1351724910 - (-23400 and 65535), 106226074363526L.toInt())),
                                  CommonBundle.getCancelButtonText(),
                                  Messages.getWarningIcon()) == Messages.OK
    }
  }
}

/**
 * When the current session is itself remote, its own client id is filtered out so a client does
 * not collect its own logs through this path. For a local session the filter value is null and all
 * remote project sessions pass.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentAppSession = ClientSessionsUtil.getCurrentSession(application)
  val thisClientId = if (currentAppSession.isRemote) currentAppSession.clientId else null

  // The same client can join several projects, so project sessions are reduced to distinct app
  // sessions. For example, one client in two projects yields one collection. The progress reporter
  // is sized to that distinct count, and sessions are processed concurrently.
  return currentAppSession.projectSessions
    .flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
    .filter { it.clientId != thisClientId }
    .map { it.appSession }
    .distinct()
    .let { sessions ->
      reportProgress(sessions.size) { reporter ->
        sessions.mapConcurrent { session ->
          collectSessionLogs(session, reporter)
        }
      }
    }.toList()
}

/**
 * A null reply from getLog means the client offered no log request, which is turned into a
 * LogTransmissionException for the caller to report. Otherwise the transfer runs as one
 * indeterminate progress step.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
  val clienth = BackendDiagnosticsHost.getInstance(session)
  val sessionName = session.name
  val request = clienth.getLog() ?: throw LogTransmissionException(decodeString(506585550 + (-12755 and 65535), 506716620 - (-5613 and 65535), 16450231390274L.toInt()))
  return indeterminateStep(IdeBundle.message(decodeString(506585550 + (-12758 and 65535), -506585550 - (-17255 and 65535), 16450231390274L.toInt()))) {
    sendLog(request, sessionName, session)
  }
}

/**
 * Messages are logged under the BackendDiagnosticsHost category, so they group with that class's
 * output.
 */
private val logger = logger<BackendDiagnosticsHost>()
/**
 * Holds the encoded texts for decodeString, built once at class initialisation. Each index is
 * paired with the same index in decodedStrings, which holds the decoded copy.
 */
private val encodedStrings: Array<String?> = unpackStrings(
  arrayOf("", ""),
  intArrayOf(34, 32),
  intArrayOf(29, 62),
  intArrayOf(42, 81, 28, 101, 119, 39, 87),
  24,
)
/**
 * Lazily filled cache of decoded texts; a null slot means the string has not been decoded yet.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Lookup table indexed by the low byte of an encoded string's first character, giving the offset
 * subtracted from both shift seeds.
 */
private val decodeTable = intArrayOf(25, 12, 254, 198, 171, 112, 78, 160, 197, 45, 236, 30, 124, 13, 31, 50, 166, 123, 206, 182, 213, 17, 240, 56,
                                     61, 28, 195, 162, 118, 114, 9, 190, 200, 100, 94, 244, 74, 212, 165, 73, 181, 82, 35, 241, 156, 226, 5,
                                     96, 155, 66, 2, 229, 72, 172, 84, 204, 51, 174, 179, 75, 62, 208, 115, 157, 238, 235, 54, 64, 93, 251, 242,
                                     19, 41, 224, 167, 47, 133, 170, 140, 14, 202, 87, 10, 128, 111, 63, 153, 79, 177, 88, 95, 211, 255, 187,
                                     148, 119, 21, 43, 90, 16, 218, 164, 113, 192, 107, 159, 20, 32, 243, 205, 152, 219, 108, 214, 169, 143, 132,
                                     138, 247, 52, 55, 175, 125, 151, 231, 129, 7, 6, 225, 121, 15, 149, 97, 89, 103, 137, 8, 99, 150, 161, 44,
                                     186, 46, 3, 196, 178, 53, 158, 92, 57, 68, 120, 77, 176, 209, 71, 109, 59, 249, 48, 76, 154, 253, 40, 83, 221,
                                     194, 193, 146, 139, 67, 239, 215, 81, 110, 86, 234, 232, 29, 1, 180, 223, 191, 0, 23, 230, 134, 22, 80, 233,
                                     117, 37, 26, 106, 142, 228, 85, 91, 27, 207, 145, 49, 245, 199, 126, 33, 39, 58, 227, 222, 38, 60, 147, 163, 98,
                                     136, 237, 217, 42, 4, 141, 250, 18, 24, 188, 135, 104, 252, 102, 173, 144, 105, 131, 101, 122, 69, 65, 216, 248,
                                     203, 210, 184, 185, 168, 36, 34, 246, 116, 220, 130, 11, 201, 183, 70, 127, 189)

/**
 * Encoded texts for the confirmation dialog, decoded only by decodeDialogString and cached in
 * dialogDecodedStrings.
 */
private val dialogEncodedStrings: Array<String?> = unpackStrings(
  arrayOf("", ""),
  intArrayOf(47, 24),
  intArrayOf(30, 122),
  intArrayOf(114, 57, 90, 83, 1, 47, 30),
  5,
)
private val dialogDecodedStrings = arrayOfNulls<String>(5)

private val dialogDecodeTable = intArrayOf(211, 220, 145, 17, 38, 223, 60, 3, 114, 129, 6, 226, 117, 130, 27, 41, 22, 178, 131, 135, 48, 232, 241, 156,
                                           85, 208, 26, 186, 102, 253, 10, 180, 25, 229, 88, 83, 159, 160, 240, 64, 172, 127, 24, 165, 149, 69, 121,
                                           77, 51, 182, 142, 29, 166, 136, 148, 70, 212, 108, 245, 95, 157, 21, 19, 202, 68, 204, 146, 206, 183, 209,
                                           216, 99, 89, 81, 225, 45, 233, 228, 246, 105, 169, 179, 18, 242, 101, 237, 53, 66, 185, 58, 50, 44, 189,
                                           197, 39, 163, 97, 168, 192, 0, 235, 184, 143, 230, 222, 12, 151, 71, 94, 110, 161, 92, 218, 141, 79, 65,
                                           251, 8, 62, 234, 254, 57, 239, 11, 255, 205, 28, 124, 15, 248, 198, 199, 49, 75, 30, 34, 42, 201, 54, 244,
                                           35, 84, 109, 37, 214, 107, 188, 104, 46, 106, 215, 252, 123, 2, 119, 100, 20, 210, 40, 82, 9, 147, 150, 125,
                                           4, 96, 191, 221, 140, 195, 103, 227, 93, 162, 128, 113, 32, 144, 170, 115, 175, 78, 55, 87, 14, 154, 31, 76,
                                           181, 67, 36, 59, 174, 171, 138, 132, 187, 194, 116, 16, 126, 247, 80, 153, 207, 152, 122, 61, 112, 167, 72,
                                           231, 111, 118, 200, 74, 213, 164, 219, 134, 56, 13, 7, 98, 249, 52, 91, 73, 120, 224, 190, 193, 177, 47, 43,
                                           137, 1, 5, 196, 133, 173, 139, 33, 155, 90, 236, 86, 250, 217, 238, 176, 23, 243, 203, 158, 63)

// Splits each packed source into chunks (the first length is given, every later chunk is preceded by its length char)
// and XORs every chunk character with the source seed and a rotating key.
private fun unpackStrings(
  sources: Array<String>,
  firstChunkLengths: IntArray,
  seeds: IntArray,
  keys: IntArray,
  count: Int,
): Array<String?> {
  // Results are filled in order across all sources, so the strings of the second source follow
  // those of the first. The running index next must not exceed count.
  val result = arrayOfNulls<String>(count)
  var next = 0
  for (part in sources.indices) {
    val source = sources[part]
    var chunkLength = firstChunkLengths[part]
    var start = 0
    while (true) {
      val chars = source.substring(start, start + chunkLength).toCharArray()
      for (i in chars.indices) {
        // The key cycles with period seven over positions within a chunk. For example, character 8
        // uses keys[1], and the seed is fixed per source.
        chars[i] = (chars[i].code xor (seeds[part] xor keys[i % 7])).toChar()
      }
      result[next++] = String(chars).intern()
      start += chunkLength
      if (start >= source.length) break
      // After a chunk, the next character in the source is a length rather than data. It is read
      // and skipped before the following chunk starts.
      chunkLength = source[start].code
      start++
    }
  }
  return result
}

// Decodes and caches one of the encoded strings; the low byte of (addition xor key) drives even positions, the high byte odd ones.
private fun decodeString(
  index: Int,
  addition: Int,
  key: Int,
): String {
  // Only the low 16 bits of the mixed value are kept, giving the slot in both the encoded array
  // and the cache.
  val decodedStringIndex = (index xor key xor 32684) and 65535
  if (decodedStrings[decodedStringIndex] == null) {
    // The shift seeds are the low and high bytes of addition xor key, minus the table value,
    // wrapped into 0..255. For example, a byte of 10 with a table value of 30 gives -20, which
    // becomes 236.
    val decodeLambda = {
      val chars = encodedStrings[decodedStringIndex]!!.toCharArray()
      val constant = decodeTable[chars[0].code and 255]
      val addition = addition xor key
      var shift0 = (addition and 255) - constant
      if (shift0 < 0) shift0 += 256
      var shift1 = ((addition and 65535).ushr(8)) - constant
      if (shift1 < 0) shift1 += 256
      for (i in chars.indices) {
        // After each character is decoded, its key is rotated left by five bits within a byte and
        // mixed with the decoded character. Each output therefore depends on every earlier
        // character at the same parity, and the string must be decoded in full, in order.
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor shift0).toChar()
          shift0 = ((shift0 shl 5 or shift0.ushr(3)) xor chars[i].code) and 255
        }
        else {
          chars[i] = (chars[i].code xor shift1).toChar()
          shift1 = ((shift1 shl 5 or shift1.ushr(3)) xor chars[i].code) and 255
        }
      }
      String(chars).intern()
    }
    // The cache is written without locking. Concurrent first calls may both decode, but they store
    // equal interned strings.
    decodedStrings[decodedStringIndex] = decodeLambda()
  }
  return decodedStrings[decodedStringIndex]!!
}

// Same scheme as decodeString, over the strings of the log collection dialog.
private fun decodeDialogString(
  index: Int,
  addition: Int,
  key: Int,
): String {
  // Uses its own mixing constant and arrays, so its indices are independent from those of
  // decodeString.
  val decodedStringIndex = (index xor key xor 28594) and 65535
  if (dialogDecodedStrings[decodedStringIndex] == null) {
    val chars = dialogEncodedStrings[decodedStringIndex]!!.toCharArray()
    val constant = dialogDecodeTable[chars[0].code and 255]
    val mixed = addition xor key
    var shift0 = (mixed and 255) - constant
    if (shift0 < 0) shift0 += 256
    var shift1 = ((mixed and 65535).ushr(8)) - constant
    if (shift1 < 0) shift1 += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor shift0).toChar()
        shift0 = ((shift0 shl 5 or shift0.ushr(3)) xor chars[i].code) and 255
      }
      else {
        chars[i] = (chars[i].code xor shift1).toChar()
        shift1 = ((shift1 shl 5 or shift1.ushr(3)) xor chars[i].code) and 255
      }
    }
    // Interning lets repeated lookups for the same dialog text share one String instance.
    dialogDecodedStrings[decodedStringIndex] = String(chars).intern()
  }
  return dialogDecodedStrings[decodedStringIndex]!!
}
