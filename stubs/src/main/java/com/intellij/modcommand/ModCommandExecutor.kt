// Stand-in for the host IDE's API (the IDE is not rebuilt): applies mod-commands; the application service decides how.
package com.intellij.modcommand

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor

interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  /** Outcome of a batch execution: one of [Result] or an error message. */
  interface BatchExecutionResult

  enum class Result : BatchExecutionResult { SUCCESS, NOTHING, CONFLICTS, INTERACTIVE, ABORT }

  data class Message(val message: String) : BatchExecutionResult

  companion object {
    @JvmStatic
    fun getInstance(): ModCommandExecutor =
      ApplicationManager.getApplication().getService(ModCommandExecutor::class.java)
      ?: error("No mod-command executor is registered")
  }
}
