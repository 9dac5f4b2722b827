/*
 * Runs the report-issue work as a suspend function over a progress reporter. Each of its two steps
 * takes half of the progress, the zip file from the first step is what the second uploads, and the
 * id the upload returns is shown to the user at the end.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.platform.util.progress.ProgressReporter

/** The report-issue steps: collect the zipped logs, upload them, show the upload id. */
internal class ActionPerformedProgressLambda(private val project: Project) : suspend (ProgressReporter) -> Unit {
  override suspend fun invoke(reporter: ProgressReporter) {
    val logs = reporter.sizedStep(50, "Collecting logs") { CollectLogsFileCoroutine(project).invokeSuspend() }
    val uploadId = reporter.sizedStep(50, "Uploading logs") { UploadLogsCoroutine(logs).invokeSuspend() }
    // invokeLater puts the dialog on the UI thread, whatever thread the suspend steps finished on.
    ApplicationManager.getApplication().invokeLater {
      Messages.showInfoMessage(project, "Logs were uploaded with the id $uploadId; add it to your issue report.", "Report Issue")
    }
  }
}
