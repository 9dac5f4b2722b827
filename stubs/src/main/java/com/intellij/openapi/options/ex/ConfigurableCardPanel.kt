// Stand-in for the host IDE's API (the IDE is not rebuilt): the card of a settings page.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JPanel

object ConfigurableCardPanel {
  /** The page's component, with its settings put in; an empty panel when the page has none. */
  @JvmStatic
  fun createConfigurableComponent(configurable: Configurable): JComponent {
    val component = configurable.createComponent() ?: return JPanel()
    configurable.reset()
    return component
  }
}
