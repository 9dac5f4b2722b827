package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

/**
 * Stand-in for the host IDE's API (the IDE is not rebuilt): facts about the running build, read from the system
 * properties {@code idea.platform.prefix} (product name) and {@code idea.version} (version).
 */
public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  public String getVersionName() {
    return System.getProperty("idea.platform.prefix", "Idea");
  }

  public String getFullApplicationName() {
    String version = System.getProperty("idea.version");
    return version == null ? getVersionName() : getVersionName() + " " + version;
  }
}
