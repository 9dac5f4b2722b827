package com.jetbrains.rdserver

/** Settings of the host user: its name is the system property `cwm.host.user.name`, else the system user's name. */
object BackendUserSettings {
  val hostUserName: String
    get() = System.getProperty("cwm.host.user.name") ?: System.getProperty("user.name")
}
