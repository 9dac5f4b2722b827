package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Collects the logs of this side, with those of the remote side when it can, into one zip file and shows where it is. */
abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project
    scope.launch {
      val logs = collectLogs(project, canCollectRemoteLogs(project)) ?: return@launch
      withContext(Dispatchers.EDT) {
        Messages.showInfoMessage(project, logs.path, "Logs Collected")
      }
    }
  }
}
