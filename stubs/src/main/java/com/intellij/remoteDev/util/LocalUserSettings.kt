// Stand-in for the host IDE's API (the IDE is not rebuilt): the local user's remote-development settings, kept in memory.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  private var userName: String? = null

  @JvmStatic fun setUserName(name: String) {
    userName = name
  }
}
