package com.intellij.cwm.plugin.diagnostics

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Collects the logs of the host and its clients, uploads them and tells the user the upload id to report. */
class BackendReportIssueAction : AnAction() {
  companion object {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun lobbyServerConfigurations(): LobbyServerConfiguration = service<CodeWithMeSystemSettings>().currentConfig.value
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    scope.launch { ActionPerformedCoroutine(project).invokeSuspend(this) }
  }
}
