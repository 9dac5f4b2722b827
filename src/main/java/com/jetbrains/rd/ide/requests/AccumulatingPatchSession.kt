package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatch
import kotlinx.coroutines.CompletableDeferred

/** One open accumulating session of a [PatchEngine], opened for [description] (by [owner] when given). */
class AccumulatingPatchSession(val isUndoable: Boolean, val description: String, val owner: ClientAppSession?) {
  val changeScope = PatchChangeScope()
  private val completed = CompletableDeferred<Unit>()

  /** The patch of what was pushed so far; the session is empty afterwards. */
  fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.takeAll())

  internal fun complete() {
    completed.complete(Unit)
  }

  /** Suspends until the session is closed. */
  suspend fun awaitCompleted() = completed.await()

  override fun toString() = "AccumulatingPatchSession($description)"
}
