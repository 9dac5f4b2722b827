// Stand-in for the host IDE's API (the IDE is not rebuilt): a result that comes later, or an error.
package org.jetbrains.concurrency

interface Promise<T> {
  /** Runs [handler] with the result once it is there; gives this promise. */
  fun onSuccess(handler: (T) -> Unit): Promise<T>

  /** Runs [handler] with the error once the promise fails or is cancelled; gives this promise. */
  fun onError(handler: (Throwable) -> Unit): Promise<T>
}

/** A promise already cancelled. */
fun <T> cancelledPromise(): Promise<T> = AsyncPromise<T>().also { it.setError(java.util.concurrent.CancellationException()) }

/** A promise already holding [result]. */
fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().also { it.setResult(result) }
