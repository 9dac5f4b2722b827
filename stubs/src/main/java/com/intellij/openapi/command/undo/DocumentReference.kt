// Stand-in for the host IDE's API (the IDE is not rebuilt): a reference to a document an undoable action changed.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile

interface DocumentReference {
  val document: Document?
  val file: VirtualFile?
}
