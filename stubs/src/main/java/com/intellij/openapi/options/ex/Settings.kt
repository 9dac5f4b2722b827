// Stand-in for the host IDE's API (the IDE is not rebuilt): the settings dialog's pages, as its components see them.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.ConfigurableGroup

abstract class Settings(val groups: List<ConfigurableGroup>) {
  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}
