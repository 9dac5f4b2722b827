// Stand-in for the host IDE's API (the IDE is not rebuilt): looks at the paths of a tree and says how to go on.
package com.intellij.ui.tree

import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action {
    /** The path sought: stop here. */
    INTERRUPT,
    CONTINUE,
    SKIP_CHILDREN,
    SKIP_SIBLINGS
  }
}
