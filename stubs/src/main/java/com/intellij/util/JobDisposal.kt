// Stand-in for the host IDE's API (the IDE is not rebuilt): a coroutine job cancelled when a disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable) {
  val cancel = Disposable { cancel() }
  Disposer.register(disposable, cancel)
  invokeOnCompletion { Disposer.dispose(cancel) }
}
