// Stand-in for the host IDE's API (the IDE is not rebuilt): a project view node of a file or directory element.
package com.intellij.ide.projectView.impl.nodes

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem

open class BasePsiNode<T : PsiFileSystemItem>(project: Project?, value: T) : ProjectViewNode<T>(project, value) {
  override val virtualFile: VirtualFile? get() = value.virtualFile
  override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()
}
