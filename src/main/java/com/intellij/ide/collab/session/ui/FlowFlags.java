package com.intellij.ide.collab.session.ui;

/** Control-flow flag that the session presentations read before each step: null on the normal path. */
final class FlowFlags {
  private static String[] flags;

  private FlowFlags() {
  }

  static String[] current() {
    return flags;
  }
}
