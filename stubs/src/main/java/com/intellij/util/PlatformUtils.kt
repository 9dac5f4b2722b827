// Stand-in for the host IDE's API (the IDE is not rebuilt): which IDE runs, by its platform prefix
// (system property idea.platform.prefix).
package com.intellij.util

object PlatformUtils {
  @JvmStatic fun getPlatformPrefix(): String = System.getProperty("idea.platform.prefix", "idea")
  @JvmStatic fun isCLion(): Boolean = getPlatformPrefix() == "CLion"
  @JvmStatic fun isAppCode(): Boolean = getPlatformPrefix() == "AppCode"
}
