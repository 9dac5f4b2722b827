/*
 * Serves the backend pane's nodes to a Swing tree. Each node's children are read once and kept in
 * a map keyed by node until invalidate drops every entry, or refresh with structure drops one
 * node's entry. Both of those run on the event dispatch thread and then tell every listener, so a
 * tree that asks again gets fresh children. On invalidate a new root object replaces the old one.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import java.util.concurrent.CopyOnWriteArrayList

/** The tree of the client's project view pane, read from the nodes of the backend's pane model. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  /**
   * Iteration works on a snapshot, so listeners added or removed during an event do not change who
   * receives that event.
   */
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  private var root = ThinClientProjectViewNode(binding, null)
  /**
   * Keys match by binding and id (see the node's equals), so a new node object for the same
   * backend node finds the same entry.
   */
  private val children = HashMap<ThinClientProjectViewNode, List<ThinClientProjectViewNode>>()

  private fun childrenOf(node: Any?): List<ThinClientProjectViewNode> {
    val parent = node as? ThinClientProjectViewNode ?: return emptyList()
    return children.getOrPut(parent) { parent.getChildren().toList() }
  }

  /** Drops what was read and reads the whole tree again. */
  fun invalidate() = runOrInvokeLater {
    children.clear()
    root = ThinClientProjectViewNode(binding, null)
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** Reads again the nodes of [paths]: their children too when [structure]. */
  fun refresh(paths: List<TreePath>, structure: Boolean) = runOrInvokeLater {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      if (structure) {
        children.remove(path.lastPathComponent)
        listeners.forEach { it.treeStructureChanged(event) }
      }
      else {
        listeners.forEach { it.treeNodesChanged(event) }
      }
    }
  }

  fun runOrInvokeLater(runnable: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
  }

  override fun getRoot(): Any = root
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]
  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size
  override fun isLeaf(node: Any?): Boolean = (node as? ThinClientProjectViewNode)?.isLeaf ?: true
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }
}
