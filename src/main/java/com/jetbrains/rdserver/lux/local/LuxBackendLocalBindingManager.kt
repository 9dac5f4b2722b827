/*
 * Walks a window's component tree depth-first and offers each Swing component to the binders
 * registered under EP_NAME. When a binder takes a component, it binds it, and the resulting local
 * component is added to the adapter; that component's children are not visited. When no binder
 * takes a component, the walk descends into it.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Container
import javax.swing.JComponent

/** Hands the components of a bound window to the registered binders, so that the client draws them by itself. */
object LuxBackendLocalBindingManager {
  val EP_NAME: ExtensionPointName<LuxBackendLocalBinder> = ExtensionPointName("com.jetbrains.rdserver.luxLocalBinder")

  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    bindChildren(lifetime, adapter.window, adapter)
  }

  private fun bindChildren(lifetime: Lifetime, container: Container, adapter: LuxComponentAdapter) {
    for (child in container.components) {
      if (child !is JComponent) {
        // A non-Swing container cannot be offered to binders, but it may still hold Swing
        // components, so the walk recurses through it.
        if (child is Container) bindChildren(lifetime, child, adapter)
        continue
      }
      // The first binder in extension order that accepts wins; the later binders are not asked.
      val binder = EP_NAME.extensionList.firstOrNull { it.accept(child, adapter) == AcceptBehavior.ACCEPT_SKIP_SUBTREE }
      if (binder == null) {
        bindChildren(lifetime, child, adapter)
        continue
      }
      // When binding returns null, the component is skipped along with its whole subtree, which is
      // not searched.
      val info = binder.bind(lifetime, child, adapter) ?: continue
      adapter.addLocalComponent(lifetime, info.localComponent)
    }
  }
}
