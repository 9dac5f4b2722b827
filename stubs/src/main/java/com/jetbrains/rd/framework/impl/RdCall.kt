// Stand-in for the remoting library's call (host library, not served by a registry): one side sets the
// handler, the other starts requests and awaits the handler's task; the handler's lifetime ends with the request.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

open class RdCall<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** Sets a handler that answers at once. */
  fun set(handler: (TReq) -> TRes) = set { _, request -> RdTask.fromResult(handler(request)) }

  fun set(handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    val currentHandler = handler ?: throw IllegalStateException("No handler is set for this call")
    val requestLifetime = lifetime.createNested()
    try {
      return currentHandler(requestLifetime, request).await()
    }
    finally {
      requestLifetime.terminate()
    }
  }
}
