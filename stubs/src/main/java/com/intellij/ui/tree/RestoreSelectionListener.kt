// Stand-in for the host IDE's API (the IDE is not rebuilt): selects the nearest remaining path when the selected one goes away.
package com.intellij.ui.tree

import javax.swing.JTree
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {
    val tree = event.source as? JTree ?: return
    if (tree.selectionCount > 0) return
    val removed = event.oldLeadSelectionPath?.parentPath ?: return
    if (tree.getRowForPath(removed) >= 0) tree.selectionPath = removed
  }
}
