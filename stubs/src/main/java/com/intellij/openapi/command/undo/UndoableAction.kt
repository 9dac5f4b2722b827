// Stand-in for the host IDE's API (the IDE is not rebuilt): a change that can be undone and redone.
package com.intellij.openapi.command.undo

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference>?
  val isGlobal: Boolean
  fun undo()
  fun redo()
}
