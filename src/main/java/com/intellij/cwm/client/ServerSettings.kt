package com.intellij.cwm.client

/** Where the lobby server is. */
interface ServerSettings {
  fun serverUrl(): String
}
