package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

/**
 * Stand-in for the host IDE's API (the IDE is not rebuilt): facts about the running build. The stand-in's build
 * has no subscription form and shows no subscription tips.
 */
public abstract class ApplicationInfoEx extends ApplicationInfo {
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}
