/*
 * Wraps one backend node, or the root when the descriptor is null; the root's id is null, so its
 * children are the nodes without a parent. Children are found by scanning every node of the pane
 * model, ordered by id, and are new objects on each call. Equality and hash use only the binding
 * and the id, so those new objects match nodes already cached.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.ProjectViewNodeModel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding

/** A node of the client's project view: the node [descriptor] of the backend's pane, or the hidden root when null. */
class ThinClientProjectViewNode(val binding: ThinClientProjectViewPaneBinding, val descriptor: ProjectViewNodeModel?)
  : AbstractTreeNode<Any>(binding.project, descriptor ?: binding.model) {
  val id: Int? = descriptor?.id

  val virtualFile: VirtualFile? get() = descriptor?.filePath?.let { VirtualFile(it) }

  val isLeaf: Boolean get() = descriptor?.isLeaf ?: false

  override fun getChildren(): Collection<ThinClientProjectViewNode> =
    binding.model.nodes.values.filter { it.parentId == id }.sortedBy { it.id }.map { ThinClientProjectViewNode(binding, it) }

  override fun canNavigate(): Boolean = id != null

  override fun navigate(requestFocus: Boolean) {
    id?.let { binding.navigate(listOf(it), requestFocus) }
  }

  override fun equals(other: Any?): Boolean =
    other is ThinClientProjectViewNode && other.binding === binding && other.id == id

  override fun hashCode(): Int = id ?: 0

  override fun toString(): String = descriptor?.name ?: binding.model.name
}
