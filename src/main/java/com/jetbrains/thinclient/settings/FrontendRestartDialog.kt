/*
 * Shows the restart-required prompt on the frontend. A guest process, or a frontend with no app
 * session, gets the platform's standard restart dialog. Otherwise a backend restart is requested
 * over the session's protocol.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.ui.RestartDialog
import com.intellij.util.ui.RestartDialogImpl
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import com.jetbrains.thinclient.pluginsSync.ThinClientPluginSyncProtocolHelper

private val logger: Logger = Logger.getInstance(FrontendRestartDialog::class.java)
private const val errorMessage = ""

class FrontendRestartDialog : RestartDialog {
  override fun showRestartRequired() {
    if (FrontendProcessInfo.isGuest) {
      RestartDialogImpl.showRestartRequired()
      return
    }

    val frontendAppSession = getFrontendAppSessionOrNull()
    // With no session there is no protocol for reaching the backend, so the error is logged and
    // the local dialog is shown instead.
    if (frontendAppSession == null) {
      logger.error(errorMessage)
      RestartDialogImpl.showRestartRequired()
      return
    }

    ThinClientPluginSyncProtocolHelper.requestBackendRestart(frontendAppSession.protocol, true)
  }
}
