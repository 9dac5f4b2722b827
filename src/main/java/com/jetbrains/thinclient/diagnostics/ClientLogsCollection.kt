/*
 * Builds one zip of diagnostics on the IO dispatcher. The backend's logs are fetched first, and
 * the zip is then written into a new temporary file that is returned to the caller and not deleted
 * here. The zip holds the client log folder under "client", files from each log provider under
 * "client" or a sub-folder, and the backend archive as a nested entry.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * Zips the client's logs (its log folder and the files the log providers add) and, when [collectRemoteLogs] and a
 * backend is connected, the backend's logs, which it sends on request.
 */
suspend fun collectLogsFromClient(project: Project?, collectRemoteLogs: Boolean): File? = withContext(Dispatchers.IO) {
  // Null when not asked for, when no backend session exists, or when the backend returns no file.
  val backendLogs = if (collectRemoteLogs) getBackendLogs(project) else null
  val zip = File.createTempFile("client-logs-", ".zip")
  Compressor.Zip(zip).use { compressor ->
    val logDir = PathManager.getLogDir()
    if (Files.isDirectory(logDir)) compressor.addDirectory("client", logDir)
    for (provider in LogProvider.EP.extensionList) {
      for (entry in provider.getAdditionalLogFiles(project)) {
        // An entry with an empty name lands directly in "client". An entry named "gc", for
        // example, lands in "client/gc".
        val prefix = if (entry.entryName.isEmpty()) "client" else "client/${entry.entryName}"
        // Paths that are neither a directory nor a regular file, such as missing ones, are skipped
        // by addPath.
        for (path in entry.files) addPath(compressor, prefix, path)
      }
    }
    // The backend's bytes are stored unpacked as a nested archive.
    if (backendLogs != null) compressor.addFile("backend.zip", backendLogs)
  }
  zip
}

/**
 * Keeps only the last path element under the prefix, so prefix "client/gc" and path /x/y/gc.log
 * give "client/gc/gc.log".
 */
private fun addPath(compressor: Compressor, prefix: String, path: Path) {
  when {
    Files.isDirectory(path) -> compressor.addDirectory("$prefix/${path.fileName}", path)
    Files.isRegularFile(path) -> compressor.addFile("$prefix/${path.fileName}", path)
  }
}

private suspend fun getBackendLogs(project: Project?): ByteArray? {
  val session = getFrontendAppSessionOrNull() ?: return null
  // Passes the project's rd id, or null without a project. A null answer means there are no
  // backend logs.
  val logFile = session.protocol.codeWithMeDiagnosticsModel.getBackendLogs.startSuspending(project?.getRdProjectId()) ?: return null
  // The answer only names the file. Its bytes are awaited through GetLogsModelListener by the
  // file's uuid.
  return GetLogsModelListener.awaitFile(logFile.uuid)
}
