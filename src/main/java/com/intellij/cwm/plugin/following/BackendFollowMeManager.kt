/*
 * Ties the shared follow-me logic to a host project: the project's lifetime drives the base
 * manager, the host user is registered during construction, dispatch-thread checks use the
 * platform assertion, and a retargeted following is only logged.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel

/** The project's follow-me manager on the host; the host user is registered for the project's lifetime. */
class BackendFollowMeManager(project: Project) : FollowMeManager(project.lifetime) {
  init {
    initializeHostUser(project.lifetime)
  }

  override fun assertIsDispatchThread() = ThreadingAssertions.assertEventDispatchThread()

  /**
   * Nothing changes here; the new chain of following is only written to the log.
   */
  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    Logger.getInstance(BackendFollowMeManager::class.java).info("$who now follows $transitiveFollowId, whom ${whomUser.name} follows")
  }
}
