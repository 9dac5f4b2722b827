// Stand-in for the host IDE's API (the IDE is not rebuilt): the undo manager of a project (its registered project service).
package com.intellij.openapi.command.undo

import com.intellij.openapi.project.Project

abstract class UndoManager {
  abstract val isUndoInProgress: Boolean
  abstract val isRedoInProgress: Boolean

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UndoManager =
      project.getService(UndoManager::class.java) ?: error("No undo manager is registered")
  }
}
