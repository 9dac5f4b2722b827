package com.jetbrains.rdserver.core

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/** Learns of the project sessions of remote clients as they start. */
interface RemoteClientSessionListener {
  /** [projectSession] is attached to its client for [lifetime]. */
  fun projectSessionAttached(projectSession: RemoteProjectSessionImpl, lifetime: Lifetime)

  /** The project of [projectSession] is open for its client as [solution]. */
  fun projectOpened(projectSession: RemoteProjectSessionImpl, solution: Solution)
}
