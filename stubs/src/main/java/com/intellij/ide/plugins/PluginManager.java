package com.intellij.ide.plugins;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): the installed plug-ins, as the plug-in core lists them. */
public final class PluginManager {
  private PluginManager() {
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.INSTANCE.getEnabledPluginRawList().join().toArray(new IdeaPluginDescriptor[0]);
  }
}
