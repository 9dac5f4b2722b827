// Stand-in for the host IDE's API (the IDE is not rebuilt): a group of modules by its path.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey

class ModuleGroup(val groupPath: List<String>) {
  override fun equals(other: Any?) = other is ModuleGroup && other.groupPath == groupPath
  override fun hashCode() = groupPath.hashCode()

  companion object {
    @JvmField val ARRAY_DATA_KEY: DataKey<Array<out ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}
