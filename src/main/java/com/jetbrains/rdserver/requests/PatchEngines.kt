package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine

/** The patch engine of this client's session. */
fun ClientAppSession.getEngine(): PatchEngine = BackendPatchEngineHost.getInstance(this).engine

val ClientAppSession.engine: PatchEngine
  @JvmName("engineOf") get() = getEngine()
