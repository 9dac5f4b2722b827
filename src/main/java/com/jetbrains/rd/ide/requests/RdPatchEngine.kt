package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.util.reactive.Signal

/**
 * The [PatchEngine] of one client: accumulating sessions nest; an inner session hands its items to the one around it,
 * and the outermost one sends its items to the client as one patch through [patches].
 */
class RdPatchEngine : PatchEngine {
  private val sessions = ArrayDeque<AccumulatingPatchSession>()

  /** The patches to send to the client. */
  val patches = Signal<RdPatch>()

  val currentSession: AccumulatingPatchSession? get() = synchronized(sessions) { sessions.lastOrNull() }

  override val hasActivePatch: Boolean get() = currentSession != null

  override val currentChangeScope: PatchChangeScope
    get() = (currentSession ?: error("No accumulating session is open")).changeScope

  override fun openAccumulatingSession(isUndoable: Boolean, description: String, session: ClientAppSession?): PatchSessionToken {
    val patchSession = AccumulatingPatchSession(isUndoable, description, session)
    synchronized(sessions) { sessions.addLast(patchSession) }
    return PatchSessionToken(this, patchSession)
  }

  override fun closeCurrentSession(reason: String) {
    val session = currentSession ?: error("No accumulating session to close: $reason")
    closeSession(session)
  }

  internal fun closeSession(session: AccumulatingPatchSession) {
    val outer = synchronized(sessions) {
      if (sessions.lastOrNull() !== session) return
      sessions.removeLast()
      sessions.lastOrNull()
    }
    val patch = session.buildPatchAndClear()
    if (outer != null) {
      patch.items.forEach { outer.changeScope.pushChange(it) }
    }
    else if (patch.items.isNotEmpty()) {
      patches.fire(patch)
    }
    session.complete()
  }

  override fun softAssertThereIsNoActivePatch(reason: String) {
    if (hasActivePatch) LOG.error("$reason: a patch is open already (${currentSession})")
  }

  companion object {
    private val LOG = logger<RdPatchEngine>()
  }
}
