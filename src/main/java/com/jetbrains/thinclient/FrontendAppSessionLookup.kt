package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rdclient.client.FrontendAppSession

/** The frontend's session with its backend, if one is connected. */
fun getFrontendAppSessionOrNull(): FrontendAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.REMOTE).filterIsInstance<FrontendAppSession>().firstOrNull()
