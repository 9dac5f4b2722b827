package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/**
 * Protocol model of the client's queued requests: the client sends [requests] and starts a [newGeneration] when
 * it drops what it queued before; the host publishes the id of the last request it executed.
 */
class AsyncRequestsModel {
  val requests = Signal<RdRequests>()
  val newGeneration = Signal<Unit>()
  val lastExecutedRequest = Property(-1L)
}

val IProtocol.asyncRequestsModel: AsyncRequestsModel
  get() = getOrCreateExtension(AsyncRequestsModel::class) { AsyncRequestsModel() }
