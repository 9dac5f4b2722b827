package com.intellij.cwm.plugin.options

/** Which lobby server sessions are announced on, as the system settings give it. */
sealed class LobbyServerConfiguration {
  /** The settings are still being read. */
  object Loading : LobbyServerConfiguration()

  /** Sessions are not announced on any lobby server. */
  object Disabled : LobbyServerConfiguration()

  data class Enterprise(val url: LobbyUrl) : LobbyServerConfiguration()

  data class Public(val url: LobbyUrl) : LobbyServerConfiguration()

  data class LobbyUrl(val serverURL: String, val isEditable: Boolean)
}
