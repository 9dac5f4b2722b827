package com.intellij.cwm.core.session.host

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The project's hosted session: [host] is its host side (the connection manager) while a session is hosted. */
@Service(Service.Level.PROJECT)
class HostSessionManager {
  companion object {
    fun getInstance(project: Project): HostSessionManager = project.service<HostSessionManager>()
  }

  @Volatile var host: Any? = null
}
