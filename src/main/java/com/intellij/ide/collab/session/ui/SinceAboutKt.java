package com.intellij.ide.collab.session.ui;

/** Control-flow flag that the session presentations read before each step: null on the normal path. */
final class SinceAboutKt {
  private static String[] flags;

  private SinceAboutKt() {
  }

  static String[] flags() {
    return flags;
  }
}
