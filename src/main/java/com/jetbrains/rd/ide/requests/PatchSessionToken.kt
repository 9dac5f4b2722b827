package com.jetbrains.rd.ide.requests

import java.io.Closeable

/** Hands out an open accumulating [session]; closing the token closes the session unless it is closed already. */
class PatchSessionToken(private val engine: RdPatchEngine, val session: AccumulatingPatchSession) : Closeable {
  override fun close() {
    engine.closeSession(session)
  }
}
