// Stand-in for the host IDE's API (the IDE is not rebuilt): an action on the files selected in the
// content-entry tree of the module settings; a node's user object is its VirtualFile.
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode

abstract class ContentEntryEditingAction(protected val myTree: JTree) : AnAction() {
  protected val selectedFiles: Array<VirtualFile>
    get() = myTree.selectionPaths.orEmpty()
      .mapNotNull { (it.lastPathComponent as? DefaultMutableTreeNode)?.userObject as? VirtualFile }
      .toTypedArray()
}
