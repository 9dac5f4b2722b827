package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.split.connection.M.o

/** Ends the client's session with its host. */
object DisconnectHelper {
  /** Stops reconnecting and closes the client, which has nothing to show without its host. */
  fun forceDisconnect() {
    o.f.P().M(false)
    ApplicationManager.getApplication().exit(true, true, false)
  }
}
