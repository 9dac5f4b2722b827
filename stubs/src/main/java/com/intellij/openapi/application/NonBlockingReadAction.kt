// Stand-in for the host IDE's API (the IDE is not rebuilt): a read action computed in the background that is dropped
// once one of its expiration conditions holds; its result may be handed on on the UI thread. The stand-in commits
// documents at once and never indexes, so those waits are met straight away.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class NonBlockingReadAction<T> internal constructor(private val computation: () -> T) {
  private val expirations = CopyOnWriteArrayList<() -> Boolean>()
  private var uiContinuation: ((T) -> Unit)? = null
  private var uiModality: ModalityState = ModalityState.defaultModalityState()

  fun withDocumentsCommitted(@Suppress("UNUSED_PARAMETER") project: Project): NonBlockingReadAction<T> = this

  fun inSmartMode(@Suppress("UNUSED_PARAMETER") project: Project): NonBlockingReadAction<T> = this

  fun expireWith(disposable: Disposable): NonBlockingReadAction<T> = apply { expirations.add { Disposer.isDisposed(disposable) } }

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = apply { expirations.add(condition) }

  fun finishOnUiThread(modality: ModalityState, consumer: (T) -> Unit): NonBlockingReadAction<T> = apply {
    uiModality = modality
    uiContinuation = consumer
  }

  private fun isExpired(): Boolean = expirations.any { it() }

  fun submit(executor: Executor): CompletableFuture<T> {
    val result = CompletableFuture<T>()
    executor.execute {
      try {
        if (isExpired()) throw CancellationException("The read action expired")
        val value = ApplicationManager.getApplication().runReadAction(computation)
        if (isExpired()) throw CancellationException("The read action expired")
        val continuation = uiContinuation
        if (continuation == null) {
          result.complete(value)
        }
        else {
          ApplicationManager.getApplication().invokeLater({
            if (isExpired()) result.cancel(false)
            else {
              try { continuation(value); result.complete(value) } catch (e: Throwable) { result.completeExceptionally(e) }
            }
          }, uiModality)
        }
      }
      catch (e: CancellationException) {
        result.cancel(false)
      }
      catch (e: Throwable) {
        result.completeExceptionally(e)
      }
    }
    return result
  }
}
