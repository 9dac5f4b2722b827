package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.WeakHashMap

private val projectModels = WeakHashMap<ClientProjectSession, IProtocol>()

/** The models shared with the client of this session about its project: one set per project session, over its protocol. */
val ClientProjectSession.protocolModel: IProtocol
  get() = synchronized(projectModels) {
    projectModels.getOrPut(this) {
      val protocol = appSession.protocol
      Protocol("${protocol.name}/${project.name}", protocol.lifetime)
    }
  }
