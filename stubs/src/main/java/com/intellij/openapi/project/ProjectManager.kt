// Stand-in for the host IDE's API (the IDE is not rebuilt): the project manager and its template project.
package com.intellij.openapi.project

import com.intellij.openapi.components.Service
import com.intellij.util.application

@Service(Service.Level.APP)
open class ProjectManager {
  /** The template project whose settings new projects start from. */
  val defaultProject: Project by lazy { Project("Default", null) }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = application.getService(ProjectManager::class.java)!!
  }
}
