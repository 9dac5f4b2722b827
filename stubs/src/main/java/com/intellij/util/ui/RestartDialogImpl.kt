// Stand-in for the host IDE's API (the IDE is not rebuilt): the host's own restart notice. Without the host
// there is nothing to restart: the notice is shown and remembered.
package com.intellij.util.ui

import com.intellij.openapi.ui.Messages

object RestartDialogImpl {
  @Volatile var restartRequested: Boolean = false
    private set

  @JvmStatic
  fun showRestartRequired() {
    restartRequested = true
    Messages.showInfoMessage(null, "A restart is required to apply the changes.", "Restart Required")
  }
}
