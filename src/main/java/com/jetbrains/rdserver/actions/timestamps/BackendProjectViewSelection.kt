/*
 * Turns the file paths of a client's project view selection into backend tree nodes, and puts
 * itself in an action's data context under the backend's project view selection key.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.projectView.impl.nodes.BasePsiNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rd.ide.model.ProjectViewSelectionModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.actions.BackendDataKeys

/**
 * The project view selection a client sent with an action; [getNodes] gives the backend's nodes of it.
 */
class BackendProjectViewSelection(model: ProjectViewSelectionModel) : ActionTimestamp<ProjectViewSelectionModel>(NAME, model) {
  /**
   * A path is skipped when the local file system has no file for it, or when the session's project
   * has no PSI item for that file. The list can therefore be shorter than model.paths, but it
   * keeps their order.
   */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    model.paths.mapNotNull { path ->
      val file = LocalFileSystem.getInstance().findFileByPath(path) ?: return@mapNotNull null
      PsiUtilCore.findFileSystemItem(session.project, file)?.let { BasePsiNode(session.project, it) }
    }

  /**
   * The value in the data context is this object, so a consumer calls getNodes on it with its own
   * session.
   */
  override fun getData(): Any = this

  companion object {
    val NAME = ActionTimestampKey<BackendProjectViewSelection, ProjectViewSelectionModel>(BackendDataKeys.PROJECT_VIEW_SELECTION.name)
  }
}
