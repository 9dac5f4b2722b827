package com.jetbrains.rdserver.requests

import com.jetbrains.rd.ide.model.RdRequests
import kotlinx.coroutines.sync.withLock

internal class BackendAsyncRequestExecutorBindWithModel1(val executor: BackendAsyncRequestExecutor) : suspend (RdRequests) -> Unit {
    override suspend fun invoke(requests: RdRequests) {
        val currentGenerationId = executor.currentGenerationId.get()
        BackendAsyncRequestExecutor.mutex.withLock {
            // check if a new generation has already started while we were locking mutex
            if (currentGenerationId != executor.currentGenerationId.get()) {
                return
            }
            executor.executeRequests(requests)
        }
    }
}
