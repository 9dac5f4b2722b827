package com.jetbrains.thinclient.settings

import com.intellij.l10n.LocalizationListener
import com.intellij.openapi.diagnostic.Logger

private val logger: Logger = Logger.getInstance(FrontendLocaleAndRegionListener::class.java)

/** A change of the UI language or region takes effect after a restart: asks for one unless the user turned that off. */
class FrontendLocaleAndRegionListener : LocalizationListener {
  override fun localeChanged() = restartIfAllowed("locale")

  override fun regionChanged() = restartIfAllowed("region")

  private fun restartIfAllowed(change: String) {
    if (!RestartOnUiChangeManager.getInstance().getShowRestartDialogOption()) {
      logger.info("The $change changed; no restart is asked for")
      return
    }
    FrontendRestartDialog().showRestartRequired()
  }
}
