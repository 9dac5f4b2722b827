// Stand-in for the host IDE's API (the IDE is not rebuilt): the settings groups that plug-ins register; none here.
package com.intellij.ide.actions

import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic
  fun getConfigurableGroups(@Suppress("UNUSED_PARAMETER") project: Project?, @Suppress("UNUSED_PARAMETER") withIdeSettings: Boolean):
    Array<ConfigurableGroup> = emptyArray()
}
