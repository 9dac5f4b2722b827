// Stand-in for the host IDE's API (the IDE is not rebuilt): a settings controller the host delegates to;
// the application-level controller hands out the one for a project.
package com.intellij.platform.settings

import com.intellij.openapi.project.Project

interface DelegatedSettingsController {
  fun createProjectController(project: Project): DelegatedSettingsController?
}
