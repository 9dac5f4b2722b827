/*
 * Builds a zipped log file for the project after first calling lobbyServerConfigurations().
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.project.Project

import java.io.File

internal class CollectLogsFileCoroutine(private val project: Project) {
    suspend fun invokeSuspend(): File {
        BackendReportIssueAction.lobbyServerConfigurations()
        val collectZippedLogsFileAction = CWMBackendCollectZippedLogsWithRemoteAction()
        // Returns the File that collectLogs produces, with its flag fixed to true.
        return collectZippedLogsFileAction.collectLogs(project, true)
    }
}
