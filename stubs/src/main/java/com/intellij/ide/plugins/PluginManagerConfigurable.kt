// Stand-in for the host IDE's API (the IDE is not rebuilt): the settings page that manages plug-ins.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable

class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"
}
