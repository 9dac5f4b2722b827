// Stand-in for the host IDE's API (the IDE is not rebuilt): runs a change to a project's files as a command
// (a unit of undo) in a write action.
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

object WriteCommandAction {
  @JvmStatic
  fun runWriteCommandAction(project: Project?, runnable: Runnable) =
    CommandProcessor.getInstance().executeCommand(project, { ApplicationManager.getApplication().runWriteAction(runnable) }, null, null)
}
