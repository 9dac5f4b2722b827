// Stand-in for the host IDE's API (the IDE is not rebuilt): walks a Swing component and its children.
package com.intellij.util.ui

import com.intellij.util.containers.JBIterable
import java.awt.Component
import java.awt.Container

class UiComponentTraverser(private val root: Component) {
  /** The root, then each child's subtree in order. */
  fun preOrderDfsTraversal(): JBIterable<Component> = JBIterable(sequence { visit(root) })

  private suspend fun SequenceScope<Component>.visit(component: Component) {
    yield(component)
    if (component is Container) for (child in component.components) visit(child)
  }
}
