package com.jetbrains.rdclient.requests

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdRequests
import com.jetbrains.rd.ide.model.asyncRequestsModel
import com.jetbrains.rdclient.client.FrontendAppSession

/** Queues the frontend's requests to the backend, which executes them in order; ids grow with each request. */
@Service
class FrontendAsyncRequestExecutor(private val session: FrontendAppSession) {
  /** The id of the last request queued, -1 before the first. */
  @Volatile var lastQueuedRequest: Long = -1L
    private set

  /** Queues one request and gives its id. */
  @Synchronized
  fun queueRequest(): Long {
    val id = lastQueuedRequest + 1
    lastQueuedRequest = id
    session.protocol.asyncRequestsModel.requests.fire(RdRequests(listOf(RdRequest(id))))
    return id
  }

  companion object {
    fun getInstance(session: FrontendAppSession): FrontendAsyncRequestExecutor = session.service<FrontendAsyncRequestExecutor>()
  }
}
