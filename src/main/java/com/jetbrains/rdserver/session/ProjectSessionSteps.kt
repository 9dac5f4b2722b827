package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Registers [projectSession] for as long as [lifetimeDefinition] lives and tells [listener]. */
internal fun attachListener(listener: RemoteClientSessionListener, lifetimeDefinition: LifetimeDefinition,
                            projectSession: RemoteProjectSessionImpl) {
  ClientSessionsManager.registerProjectSession(projectSession)
  lifetimeDefinition.onTermination {
    ClientSessionsManager.unregisterProjectSession(projectSession)
    Disposer.dispose(projectSession)
  }
  listener.projectSessionAttached(projectSession, lifetimeDefinition)
}

/** Marks [solution] as handed to the client. */
internal fun deliverSolution(solution: Solution) {
  solution.isDelivered.set(true)
}

/** Marks the project of [projectSession] as open for its client as [solutionModel] and tells [listener]. */
internal fun openProject(listener: RemoteClientSessionListener, lifetimeDefinition: LifetimeDefinition,
                         projectSession: RemoteProjectSessionImpl, solutionModel: Solution) {
  if (!lifetimeDefinition.isAlive) return
  solutionModel.isOpened.set(true)
  listener.projectOpened(projectSession, solutionModel)
}
