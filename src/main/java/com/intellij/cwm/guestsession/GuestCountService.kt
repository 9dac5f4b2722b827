/*
 * Gives the current number of guest client sessions in the project.
 */
package com.intellij.cwm.guestsession

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/** How many guests are in the project's session. */
@Service(Service.Level.PROJECT)
class GuestCountService(private val project: Project) {
  /**
   * Counted fresh on each call from the sessions manager; the value is not cached.
   */
  fun currentGuestCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
