package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.RdRequests
import com.jetbrains.rd.ide.model.asyncRequestsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.getProtocol
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicLong

/**
 * Executes the requests one client queued, one batch at a time and in order; batches of a generation the
 * client has dropped are skipped.
 */
class BackendAsyncRequestExecutor(private val session: ClientAppSession) {
  val currentGenerationId = AtomicLong()

  private val model get() = session.getProtocol().asyncRequestsModel

  fun bindWithModel(lifetime: Lifetime) {
    val execute = BackendAsyncRequestExecutorBindWithModel1(this)
    model.newGeneration.advise(lifetime) { currentGenerationId.incrementAndGet() }
    model.requests.advise(lifetime) { requests ->
      lifetime.coroutineScope.launch { execute(requests) }
    }
  }

  internal fun executeRequests(requests: RdRequests) {
    for (request in requests.requests) {
      model.lastExecutedRequest.set(request.id)
    }
  }

  companion object {
    /** One batch runs at a time, over all sessions. */
    val mutex = Mutex()

    fun getInstance(session: ClientAppSession): BackendAsyncRequestExecutor = session.service<BackendAsyncRequestExecutor>()
  }
}
