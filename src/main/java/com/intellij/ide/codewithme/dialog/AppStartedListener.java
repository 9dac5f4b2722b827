package com.intellij.ide.codewithme.dialog;

import com.intellij.ide.AppLifecycleListener;

/** Runs its runnable when the application has started. */
final class AppStartedListener implements AppLifecycleListener {
  private final Runnable runnable;

  AppStartedListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    runnable.run();
  }
}
