// Stand-in for the remoting platform's utilities (not served by a registry): walks of a tree.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** All nodes below [root] (not [root] itself), depth first. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    for (child in children(root)) {
      yield(child)
      yieldAll(descendantsDfs(child, children))
    }
  }

  /** [node], its parent, and so on up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
