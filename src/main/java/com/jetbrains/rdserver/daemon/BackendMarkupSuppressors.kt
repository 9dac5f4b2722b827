package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** The markup suppressors of the client of a session; [globalSuppressor] holds back the markup of all its documents. */
class BackendMarkupSuppressors(private val session: ClientAppSession) {
  val globalSuppressor = MarkupSuppressor()

  override fun toString() = "BackendMarkupSuppressors(${session.clientId})"

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}
