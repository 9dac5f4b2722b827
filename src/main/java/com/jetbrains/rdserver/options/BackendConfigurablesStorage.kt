/*
 * Reads the settings pages once, at construction, and keys them by class name. Every method reads
 * that fixed map, so pages registered afterwards appear only in a new storage.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ex.ConfigurableExtensionPointUtil
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The settings pages of [project] (of the application when null), by id: the name of the page's class. */
internal class BackendConfigurablesStorage(project: Project?) {
  /**
   * With associateBy, a later page replaces an earlier one with the same key, so two pages of one
   * class leave only the later one. Insertion order is kept.
   */
  private val configurables: Map<String, Configurable> =
    ConfigurableExtensionPointUtil.getConfigurables(project).associateBy { it.javaClass.name }

  fun getConfigurable(id: String): Configurable? = configurables[id]

  /**
   * Entries come out in the order the pages were read.
   */
  fun getConfigurablesInfos(): List<ConfigurableInfo> = configurables.map { (id, page) -> ConfigurableInfo(id, page.getDisplayName()) }

  /**
   * A single group holds every page id, in the same order as the map.
   */
  fun getGroupInfos(): List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo(GROUP_ID, GROUP_NAME, configurables.keys.toList()))

  fun createGroup(): ConfigurableGroup = object : ConfigurableGroup {
    override val displayName: String get() = GROUP_NAME
    // Each read builds a new array from the map's current values.
    override val configurables: Array<Configurable> get() = this@BackendConfigurablesStorage.configurables.values.toTypedArray()
  }

  private companion object {
    const val GROUP_ID = "root"
    const val GROUP_NAME = "Settings"
  }
}
