// Stand-in for the host IDE's API (the IDE is not rebuilt): a page of the settings dialog.
package com.intellij.openapi.options

interface Configurable : UnnamedConfigurable {
  fun getDisplayName(): String
  override fun disposeUIResources() {}

  /** A page that has a component above its content. */
  interface TopComponentProvider {
    fun getCenterComponent(controller: TopComponentController): javax.swing.JComponent
  }
}

/** A group of settings pages shown together. */
interface ConfigurableGroup {
  val displayName: String
  val configurables: Array<Configurable>
}
