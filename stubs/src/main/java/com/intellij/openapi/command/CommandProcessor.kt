// Stand-in for the host IDE's API (the IDE is not rebuilt): runs commands (units of undo) and tells the project's
// undo spy (a project service, when one is registered) when each starts and finishes.
package com.intellij.openapi.command

import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.project.Project

class CommandProcessor private constructor() {
  @Volatile
  var currentCommandName: String? = null
    private set

  @Volatile
  var isUndoTransparentActionInProgress: Boolean = false
    private set

  fun executeCommand(project: Project?, runnable: Runnable, name: String?, groupId: Any?) {
    val spy = project?.getService(UndoSpy::class.java)
    val previous = currentCommandName
    currentCommandName = name
    try {
      spy?.commandStarted(project, UndoConfirmationPolicy.DEFAULT)
      runnable.run()
      spy?.commandFinished(project, name, groupId, false)
    }
    finally {
      currentCommandName = previous
    }
  }

  companion object {
    private val instance = CommandProcessor()

    @JvmStatic
    fun getInstance(): CommandProcessor = instance
  }
}
