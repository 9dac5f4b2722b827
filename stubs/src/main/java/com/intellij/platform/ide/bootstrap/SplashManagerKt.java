package com.intellij.platform.ide.bootstrap;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): the start-up splash. The stand-in shows none. */
public final class SplashManagerKt {
  private SplashManagerKt() {
  }

  public static void hideSplash() {
  }
}
