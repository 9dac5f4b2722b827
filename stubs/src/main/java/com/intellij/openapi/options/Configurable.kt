// Stand-in for the host IDE's API (the IDE is not rebuilt): a page of the settings dialog.
package com.intellij.openapi.options

interface Configurable {
  fun getDisplayName(): String
  fun disposeUIResources() {}
}

/** A group of settings pages shown together. */
interface ConfigurableGroup {
  val displayName: String
  val configurables: Array<Configurable>
}
