// Stand-in for the host IDE's API (the IDE is not rebuilt): facts about how plug-ins were loaded. The stand-in runs
// built plug-ins, not sources.
package com.intellij.ide.plugins

object PluginManagerCore {
  @JvmStatic
  fun isRunningFromSources(): Boolean = false
}
