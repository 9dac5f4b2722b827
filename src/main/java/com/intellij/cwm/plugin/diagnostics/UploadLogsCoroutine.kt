/*
 * Uploads the given file through LogUploader after calling lobbyServerConfigurations(), returning
 * the String that uploadFile gives back.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.ide.logsUploader.LogUploader

import java.io.File

internal class UploadLogsCoroutine(private val file: File) {
    suspend fun invokeSuspend(): String {
        BackendReportIssueAction.lobbyServerConfigurations()
        return LogUploader.uploadFile(file.toPath())
    }
}
