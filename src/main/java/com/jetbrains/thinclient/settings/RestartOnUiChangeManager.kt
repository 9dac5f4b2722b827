/*
 * Holds an application-wide, in-memory flag that FrontendLocaleAndRegionListener checks before
 * asking for a restart after a language or region change.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService

@Service(Service.Level.APP)
class RestartOnUiChangeManager : LifetimedService() {
  companion object {
    fun getInstance(): RestartOnUiChangeManager = application.service<RestartOnUiChangeManager>()
  }

  /**
   * Starts as true, so a restart is asked for until setShowRestartDialog(false) is called.
   */
  private var showRestartDialog = true

  fun getShowRestartDialogOption() = showRestartDialog

  fun setShowRestartDialog(shouldRestart: Boolean) {
    showRestartDialog = shouldRestart
  }
}
