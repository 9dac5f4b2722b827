package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.diagnostics.collectLogsBackend
import java.io.File

/** Collects the host's logs, with those of the connected clients, into one zip file. */
internal class CWMBackendCollectZippedLogsWithRemoteAction {
  suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File = collectLogsBackend(project, collectClientLogs)
}
