package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The project's current join link: the id of the session it opens and the link's data. */
@Service(Service.Level.PROJECT)
class BackendJoinLinkManager {
  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service<BackendJoinLinkManager>()
  }

  @Volatile var currentSessionId: String? = null
  @Volatile var joinLinkData: Any? = null
}
