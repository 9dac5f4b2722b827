package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.distributedTestModel
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.actions.timestamps.ProjectTimestamp
import com.jetbrains.rdserver.core.getProtocol

/** The distributed-test side of one client's session: a round trip over the session's protocol. */
class BackendDistributedTestHost(private val session: ClientAppSession) {
  /** Returns once the client has handled every protocol event sent before this call. */
  suspend fun syncProtocolEvents() {
    session.getProtocol().distributedTestModel.syncProtocolEvents.startSuspending(Unit)
  }

  companion object {
    /** The action timestamps the host reads from its clients' action requests (see BackendAsyncActionHost). */
    fun actionTimestamps(): List<ActionTimestampKey<*, *>>? = listOf(ProjectTimestamp.NAME, BackendProjectViewSelection.NAME)

    fun getInstance(session: ClientAppSession): BackendDistributedTestHost = session.service<BackendDistributedTestHost>()
  }
}
