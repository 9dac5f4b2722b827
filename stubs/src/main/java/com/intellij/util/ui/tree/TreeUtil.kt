// Stand-in for the host IDE's API (the IDE is not rebuilt): helpers for trees.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.tree.TreePath

object TreeUtil {
  /** Binds HOME and END to selecting the first and the last row. */
  @JvmStatic fun installActions(tree: JTree) {
    fun bind(key: Int, name: String, row: (JTree) -> Int) {
      tree.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, 0), name)
      tree.actionMap.put(name, object : AbstractAction() {
        override fun actionPerformed(e: ActionEvent) {
          if (tree.rowCount > 0) tree.setSelectionRow(row(tree))
        }
      })
    }
    bind(KeyEvent.VK_HOME, "selectFirstRow") { 0 }
    bind(KeyEvent.VK_END, "selectLastRow") { it.rowCount - 1 }
  }

  /** Finds the path where [visitor] stops and expands its parents. */
  @Suppress("UNCHECKED_CAST")
  @JvmStatic fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    val path = AsyncTreeModel.visit(tree.model, visitor)
    if (path != null) tree.makeVisible(path)
    // null when no path was found, as the host's promise gives it
    return resolvedPromise(path) as Promise<TreePath>
  }

  @JvmStatic fun selectPath(tree: JTree, path: TreePath) {
    tree.makeVisible(path)
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
