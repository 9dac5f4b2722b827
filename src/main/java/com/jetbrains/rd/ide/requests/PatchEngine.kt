package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession

/**
 * Collects the changes the server makes for one client into patches. Changes are pushed into the scope of the
 * innermost open accumulating session; when the outermost session closes, what it holds goes out as one patch.
 */
interface PatchEngine {
  val hasActivePatch: Boolean
  val currentChangeScope: PatchChangeScope

  fun openAccumulatingSession(isUndoable: Boolean, description: String, session: ClientAppSession? = null): PatchSessionToken
  fun closeCurrentSession(reason: String)

  /** Reports an error when a patch is open already. */
  fun softAssertThereIsNoActivePatch(reason: String)
}
