package com.intellij.diagnostic;

import com.intellij.openapi.application.ApplicationManager;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): how far the host has started. */
public enum LoadingState {
  APP_READY;

  /** The stand-in's application is ready once the launcher has created it. */
  public boolean isOccurred() {
    try {
      ApplicationManager.getApplication();
      return true;
    }
    catch (IllegalStateException notStarted) {
      return false;
    }
  }
}
