// Stand-in for the host IDE's API (the IDE is not rebuilt): the tree of the settings dialog.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  /** The project a page's settings belong to: the given one; the stand-in has no project-level pages of its own. */
  @JvmStatic
  fun prepareProject(project: Project?, @Suppress("UNUSED_PARAMETER") configurable: Configurable): Project? = project
}
