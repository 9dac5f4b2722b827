// Stand-in for the host IDE's API (the IDE is not rebuilt): a promise completed by code.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  fun setResult(result: T) {
    future.complete(result)
  }

  fun setError(error: Throwable) {
    future.completeExceptionally(error)
  }

  override fun onSuccess(handler: (T) -> Unit): Promise<T> = apply {
    future.thenAccept { handler(it) }
  }

  override fun onError(handler: (Throwable) -> Unit): Promise<T> = apply {
    future.exceptionally { error -> handler(error); null }
  }
}
