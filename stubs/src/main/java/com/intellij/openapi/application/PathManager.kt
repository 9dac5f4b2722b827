// Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's folders, set by system properties.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic fun getHomePath(): String = System.getProperty("idea.home.path", System.getProperty("user.dir"))
  @JvmStatic fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path", "$homeBase/config"))
  /** The config folder the IDE was started with; the same folder here, where no other is ever set. */
  @JvmStatic fun getOriginalConfigDir(): Path = getConfigDir()
  @JvmStatic fun getSystemDir(): Path = Path.of(System.getProperty("idea.system.path", "$homeBase/system"))
  @JvmStatic fun getLogDir(): Path = Path.of(getLogPath())
  @JvmStatic fun getLogPath(): String = System.getProperty("idea.log.path", "$homeBase/log")

  private val homeBase: String get() = System.getProperty("user.home") + "/.remote-dev-host"
}
