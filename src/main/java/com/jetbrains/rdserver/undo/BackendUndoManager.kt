package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/**
 * The undo manager of a project on the server; [BackendUndoSpy] reports its commands to the clients.
 * No undo runs on the server first yet, so no undo, redo or client request is ever in progress here.
 */
class BackendUndoManager(private val project: Project) : UndoManager() {
  override val isUndoInProgress: Boolean get() = false
  override val isRedoInProgress: Boolean get() = false
  val isFrontendRequestProcessing: Boolean get() = false

  /** The client's id of the file of [docRef]. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)

  override fun toString() = "BackendUndoManager(${project.name})"
}
