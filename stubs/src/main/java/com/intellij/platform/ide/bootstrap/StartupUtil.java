package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Stand-in for the host IDE's API (the IDE is not rebuilt): start-up state. The stand-in's launcher starts the
 * application at once, so no initial start is pending.
 */
public final class StartupUtil {
  public static volatile CompletableDeferred<Boolean> isInitialStart;

  private StartupUtil() {
  }
}
