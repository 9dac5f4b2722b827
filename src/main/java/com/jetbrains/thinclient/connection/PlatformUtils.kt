package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationInfo

/** Facts about the running client. */
object PlatformUtils {
  /** The client's name and version, as written into the session's fingerprint. */
  fun useVersionToWrite(): String = ApplicationInfo.getInstance().getFullApplicationName()
}
