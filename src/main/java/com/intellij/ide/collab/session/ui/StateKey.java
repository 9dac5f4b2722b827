package com.intellij.ide.collab.session.ui;

/**
 * The key of a client session's state; the keys are named by the hidden tables. {@link #guardTokens()} is the
 * control-flow flag read before each step (null: normal path).
 */
public final class StateKey {
  private static String[] guardTokens;

  private StateKey() {
  }

  static String[] guardTokens() {
    return guardTokens;
  }
}
