package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service

/**
 * What one client may do in a project. The local client, the controller and the owner may write files;
 * a guest may once it is granted.
 */
class ClientPermissionManager(private val session: ClientProjectSession) {
  @Volatile
  private var fileWriteGranted = false

  fun hasFileWriteAccess(): Boolean = session.isLocal || session.isController || session.isOwner || fileWriteGranted

  fun setFileWriteAccess(granted: Boolean) {
    fileWriteGranted = granted
  }

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = session.service<ClientPermissionManager>()
  }
}
