// Stand-in for the remoting library's call result (host library, not served by a registry): completed once,
// with a value or a failure, and awaited by the caller.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.CompletableDeferred

open class RdTask<T> {
  private val deferred = CompletableDeferred<T>()

  val isCompleted: Boolean get() = deferred.isCompleted

  fun set(value: T) {
    deferred.complete(value)
  }

  fun setFault(error: Throwable) {
    deferred.completeExceptionally(error)
  }

  suspend fun await(): T = deferred.await()

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().apply { set(value) }
    fun <T> faulted(error: Throwable): RdTask<T> = RdTask<T>().apply { setFault(error) }
  }
}
