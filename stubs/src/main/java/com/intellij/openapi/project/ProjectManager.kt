// Stand-in for the host IDE's API (the IDE is not rebuilt): the project manager and its template project.
package com.intellij.openapi.project

import com.intellij.openapi.components.Service
import com.intellij.util.application

@Service(Service.Level.APP)
open class ProjectManager {
  /** The template project whose settings new projects start from. */
  val defaultProject: Project by lazy { Project("Default", null) }

  /** The projects the host has open. */
  val openProjects: Array<Project> get() = com.intellij.idea.HostLauncher.openProjects.toTypedArray()

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = application.getService(ProjectManager::class.java)!!
  }
}
