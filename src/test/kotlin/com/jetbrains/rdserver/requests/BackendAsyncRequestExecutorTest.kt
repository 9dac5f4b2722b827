/*
 * Checks that BackendAsyncRequestExecutor runs a client's request batches in order and records the
 * last executed id in the model. It also checks that a batch waiting for the lock is dropped when
 * the client starts a new generation. Batches are fired through the shared protocol model, and the
 * executor's batch handler is also called directly while the test holds the executor's mutex.
 */
package com.jetbrains.rdserver.requests

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdRequests
import com.jetbrains.rd.ide.model.asyncRequestsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendAsyncRequestExecutorTest {
  private val lifetime = LifetimeDefinition()
  private val protocol = Protocol("client", lifetime)
  private val executor = BackendAsyncRequestExecutor(RemoteAppSessionImpl(ClientId("client"), "client", protocol, isController = true))
  private val model = protocol.asyncRequestsModel

  @Test
  fun `the client's requests are executed in order and a batch of a dropped generation is skipped`() {
    runBlocking { serveRequests() }
    lifetime.terminate()
  }

  private suspend fun serveRequests() = kotlinx.coroutines.coroutineScope {
    executor.bindWithModel(lifetime)
    model.requests.fire(RdRequests(listOf(RdRequest(1), RdRequest(2))))
    // Polls with yield until id 2 is recorded, and fails after five seconds if it never is.
    withTimeout(5_000) { while (model.lastExecutedRequest.value != 2L) yield() }

    // a batch waiting for the lock while the client starts a new generation is dropped
    val execute = BackendAsyncRequestExecutorBindWithModel1(executor)
    BackendAsyncRequestExecutor.mutex.lock()
    val pending = async { execute(RdRequests(listOf(RdRequest(3)))) }
    // Lets the pending call start and block on the held mutex before the generation changes.
    yield()
    model.newGeneration.fire(Unit)
    BackendAsyncRequestExecutor.mutex.unlock()
    pending.await()
    // The value stays at 2 because request 3 was skipped.
    assertEquals(2L, model.lastExecutedRequest.value)

    execute(RdRequests(listOf(RdRequest(4))))
    assertEquals(4L, model.lastExecutedRequest.value)
  }
}
