/*
 * Project service that turns a client session's platform permissions into the plug-in's own
 * permission data.
 */
package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.permissions.ClientPermissionManager

/** The permissions the host has given to the clients of the project's session. */
@Service(Service.Level.PROJECT)
class CwmSharedPermissionManager {
  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service<CwmSharedPermissionManager>()
  }

  /**
   * Asks the platform's per-session permission manager on every call, so the result reflects the
   * session's write access at that moment and nothing is stored here.
   */
  fun getClientPermissionModel(session: ClientProjectSession): CwmClientPermissions =
    CwmClientPermissions(ClientPermissionManager.getInstance(session).hasFileWriteAccess())
}
