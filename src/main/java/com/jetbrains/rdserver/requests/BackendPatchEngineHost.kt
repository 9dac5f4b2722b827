package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope

/** The patch engine of the client of [session], and the scope its work runs in. */
class BackendPatchEngineHost(private val session: ClientAppSession, val scope: CoroutineScope) {
  val engine = RdPatchEngine()

  override fun toString() = "BackendPatchEngineHost(${session.clientId})"

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}
