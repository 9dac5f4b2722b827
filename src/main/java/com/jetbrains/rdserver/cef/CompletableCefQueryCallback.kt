/*
 * Turns a callback-style CEF query answer into a suspending one: success, failure or cancel
 * completes a single deferred, and await suspends until that happens.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.callback.CefQueryCallback

/**
 * The callback a handler answers one query of [browser] with; [await] gives the first answer.
 */
internal class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  /**
   * A CompletableDeferred completes only once, so only the first of success, failure or cancel
   * counts and any later calls are ignored.
   */
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(message: String) {
    // After this, await throws OurCancellationException instead of returning a response.
    result.completeExceptionally(OurCancellationException(message))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}
