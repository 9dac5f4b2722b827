// Stand-in for the host IDE's API (the IDE is not rebuilt): an activity run when a project opens.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
