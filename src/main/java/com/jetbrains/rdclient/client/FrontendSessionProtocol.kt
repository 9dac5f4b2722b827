package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol of a frontend session with its backend. */
val ClientAppSession.protocol: IProtocol
  get() = (this as? FrontendAppSession)?.protocol ?: error("$name is not a frontend session with a backend")
