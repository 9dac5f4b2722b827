// Stand-in for the host IDE's API (the IDE is not rebuilt): a node of a tree view holding a value.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

abstract class AbstractTreeNode<T : Any>(val project: Project?, val value: T) : Navigatable {
  abstract fun getChildren(): Collection<AbstractTreeNode<*>>
}
