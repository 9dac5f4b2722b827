package com.intellij.ide.collab.session.ui;

/** Control-flow flag that the task scheduler reads before each step: null on the normal path. */
final class FlowState {
  private static String[] current;

  private FlowState() {
  }

  static String[] current() {
    return current;
  }

  static void update(String[] flags) {
    current = flags;
  }
}
