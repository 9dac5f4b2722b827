// Stand-in for the host IDE's API (the IDE is not rebuilt): the mode the application was started in.
package com.intellij.idea

object AppMode {
  /** True when the IDE runs as the host of remote development (system property `idea.remote.dev.host`). */
  @JvmStatic
  fun isRemoteDevHost(): Boolean = System.getProperty("idea.remote.dev.host").toBoolean()
}
