package com.jetbrains.thinclient.pluginsSync

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.pluginSyncModel

/** The frontend's side of the plug-in synchronization with the backend. */
object ThinClientPluginSyncProtocolHelper {
  /** Asks the backend to restart, so that changed plug-ins or settings take effect on both sides. */
  fun requestBackendRestart(protocol: IProtocol, force: Boolean) {
    protocol.pluginSyncModel.restartBackend.fire(force)
  }
}
