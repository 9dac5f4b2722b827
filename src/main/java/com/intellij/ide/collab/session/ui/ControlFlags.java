package com.intellij.ide.collab.session.ui;

/** Control-flow flag that the session actions read before each step: null on the normal path. */
final class ControlFlags {
  private static String[] current;

  private ControlFlags() {
  }

  static String[] current() {
    return current;
  }
}
