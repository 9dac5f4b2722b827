package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionsModel
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Hands the protocol of one client the projects whose sessions have started. */
class PerClientProtocolExtListenerManager(private val protocol: IProtocol) {
  /** From now on the client's protocol carries [solution], the project of [projectSession]. */
  fun startDeliveringMessages(projectSession: RemoteProjectSessionImpl, solution: Solution) {
    val solutions = protocol.solutionsModel.solutions
    solutions[solution.projectId] = solution
    projectSession.appSession.protocol.lifetime.onTermination { solutions.remove(solution.projectId) }
  }
}
