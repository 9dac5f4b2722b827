package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

/** The session of the frontend's backend in this project. */
val Project.frontendProjectSession: ClientProjectSession
  get() = ClientSessionsManager.getProjectSessions(this, ClientKind.REMOTE).firstOrNull { it.appSession is FrontendAppSession }
          ?: error("Project $name has no backend session")

/** The protocol of the backend the project session works with. */
val ClientProjectSession.protocolModel: IProtocol
  get() = appSession.protocol
