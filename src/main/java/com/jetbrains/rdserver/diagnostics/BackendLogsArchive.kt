package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.cancellation.CancellationException

private const val HOST_LOGS_FOLDER = "host"

/** Writes the host's log folder and the clients' log archives [userLogs] into the zip archive [zippedLogsFile]. */
internal fun writeLogsArchive(@Suppress("UNUSED_PARAMETER") project: Project?, zippedLogsFile: File,
                              userLogs: List<Triple<File?, String, String?>>) {
  Compressor.Zip(zippedLogsFile).use { zip ->
    val prefixGenerator = UniqueNameGenerator()
    val logDir = Path.of(PathManager.getLogPath())
    if (Files.isDirectory(logDir)) {
      zip.addDirectory(prefixGenerator.generateUniqueName(HOST_LOGS_FOLDER), logDir)
    }
    archiveUserLogs(userLogs, prefixGenerator, zip)
  }
}

/** The log archive of the client of [session] with its name, or, when it could not be had, the reason instead. */
internal suspend fun collectSessionLogs(session: ClientAppSession, reporter: ProgressReporter): Triple<File?, String, String?> =
  reporter.sizedStep(1, session.name) {
    try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      Triple(null, session.name, e.message ?: e.toString())
    }
  }

/** Fetches the log archive the client of [session] offered under [request] into a temporary file. */
internal suspend fun sendLog(request: FileTransmissionRequest, sessionName: String, session: ClientAppSession): File {
  val content = BackendDiagnosticsHost.getInstance(session).fetchFile(request)
  val file = FileUtil.createTempFile(FileUtil.sanitizeFileName(sessionName), ".zip", true)
  file.writeBytes(content)
  return file
}
