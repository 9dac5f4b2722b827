package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** Application-wide settings: the lobby server URL, kept under [LOBBY_URL_PROPERTY]; unset, the editable default. */
class CodeWithMeSystemSettings {
  companion object {
    const val LOBBY_URL_PROPERTY: String = "cwm.lobby.url"
    /** A placeholder that must be replaced by a real lobby URL. */
    const val DEFAULT_LOBBY_URL: String = "https://lobby.invalid/"
  }

  private val config = MutableStateFlow(readConfig())
  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    System.setProperty(LOBBY_URL_PROPERTY, url.toString())
    config.value = readConfig()
  }

  private fun readConfig(): LobbyServerConfiguration =
    LobbyServerConfiguration.Public(LobbyServerConfiguration.LobbyUrl(System.getProperty(LOBBY_URL_PROPERTY) ?: DEFAULT_LOBBY_URL, true))
}
