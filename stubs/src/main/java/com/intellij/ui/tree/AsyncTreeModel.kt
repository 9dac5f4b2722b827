// Stand-in for the host IDE's API (the IDE is not rebuilt): a tree model over another one; here it reads the other
// model at once instead of in the background.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, foreground: Boolean, parent: Disposable) : TreeModel {
  /** Visits the paths depth first; gives the path where [visitor] stopped, or null. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> = resolvedPromise(visit(model, visitor))

  override fun getRoot(): Any? = model.root
  override fun getChild(parent: Any?, index: Int): Any? = model.getChild(parent, index)
  override fun getChildCount(parent: Any?): Int = model.getChildCount(parent)
  override fun isLeaf(node: Any?): Boolean = model.isLeaf(node)
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) = model.valueForPathChanged(path, newValue)
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = model.getIndexOfChild(parent, child)
  override fun addTreeModelListener(l: TreeModelListener?) = model.addTreeModelListener(l)
  override fun removeTreeModelListener(l: TreeModelListener?) = model.removeTreeModelListener(l)

  companion object {
    internal fun visit(model: TreeModel, visitor: TreeVisitor): TreePath? {
      val root = model.root ?: return null
      return visit(model, TreePath(root), visitor)
    }

    // Null when the search goes on after this subtree
    private fun visit(model: TreeModel, path: TreePath, visitor: TreeVisitor, siblingsSkipped: BooleanArray = BooleanArray(1)): TreePath? {
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> return path
        TreeVisitor.Action.SKIP_CHILDREN -> return null
        TreeVisitor.Action.SKIP_SIBLINGS -> { siblingsSkipped[0] = true; return null }
        TreeVisitor.Action.CONTINUE -> {}
      }
      val node = path.lastPathComponent
      val skipped = BooleanArray(1)
      for (i in 0 until model.getChildCount(node)) {
        visit(model, path.pathByAddingChild(model.getChild(node, i)), visitor, skipped)?.let { return it }
        if (skipped[0]) break
      }
      return null
    }
  }
}
