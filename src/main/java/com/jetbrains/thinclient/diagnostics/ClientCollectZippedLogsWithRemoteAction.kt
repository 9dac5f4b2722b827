/*
 * Action on the shared log-collection base that gathers logs from the client, reports remote
 * collection as always possible and runs its update on a background thread.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // Elsewhere the presentation is left untouched, since super.update is not called.
    if (e.place != UnattendedHostMenuLabelAction.ACTION_PLACE) return
    // The clone gets the preview icon and is copied back into the presentation.
    val clone = e.presentation.clone().apply {
      icon = AllIcons.Actions.Preview
    }
    e.presentation.copyFrom(clone)
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    // Same helper the diagnostics model listener uses.
    return collectLogsFromClient(project, collectClientLogs)
  }

  override fun canCollectRemoteLogs(project: Project?): Boolean {
    return true
  }
}
