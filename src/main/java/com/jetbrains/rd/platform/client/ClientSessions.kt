package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getRdProjectId

/** The session of this client in the project with the given protocol id. */
fun ClientAppSession.getProjectSession(projectId: RdProjectId): ClientProjectSession? =
  getProjectSessions().firstOrNull { it.project.getRdProjectId() == projectId }
