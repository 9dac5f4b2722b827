/*
 * Suspends while calling BackendReportIssueAction.lobbyServerConfigurations() first, then reports
 * progress in the caller's scope while ActionPerformedProgressLambda runs for the project.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.reportProgress

import kotlinx.coroutines.CoroutineScope

internal class ActionPerformedCoroutine(private val project: Project) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        BackendReportIssueAction.lobbyServerConfigurations()
        // Progress size is left at its default.
        scope.reportProgress<Unit>(action = ActionPerformedProgressLambda(project))
    }
}
