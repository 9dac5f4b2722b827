package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol the client of this session is connected over. */
fun ClientAppSession.getProtocol(): IProtocol =
  (this as? RemoteAppSessionImpl)?.protocol ?: error("Session $this has no protocol")

val ClientAppSession.protocol: IProtocol
  @JvmName("protocolOf") get() = getProtocol()
