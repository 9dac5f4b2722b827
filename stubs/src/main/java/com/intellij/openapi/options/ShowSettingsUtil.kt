// Stand-in for the host IDE's API (the IDE is not rebuilt): opens settings pages. The dialogs are not drawn here:
// the request is logged and counts as cancelled.
package com.intellij.openapi.options

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

open class ShowSettingsUtil {
  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    LOG.info("Settings page requested: ${configurable.getDisplayName()} (project $project)")
    return false
  }

  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    LOG.info("Settings dialog requested with ${groups.joinToString { it.displayName }} (project $project)")
  }

  companion object {
    private val LOG = Logger.getInstance(ShowSettingsUtil::class.java)
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
