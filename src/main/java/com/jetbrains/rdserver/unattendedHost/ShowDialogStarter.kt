package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application

/**
 * Shows the dialog named by the first argument after the command (settings, plug-ins, or one shown by an action)
 * in the running host.
 */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogStarterProcessExternalCommandLine2(args.getOrNull(1), this)()

  /** Performs the registered action [actionId], which shows its dialog. */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId)
    if (action == null) {
      LOG.warn("No action $actionId is registered")
      return
    }
    application.invokeAndWait {
      action.actionPerformed(AnActionEvent(COMMAND_NAME, action.templatePresentation.clone(), DataContext { null }))
    }
  }

  companion object {
    const val COMMAND_NAME: String = "remoteDevShowDialog"
    private val LOG = logger<ShowDialogStarter>()
  }
}
