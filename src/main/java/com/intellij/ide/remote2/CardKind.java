package com.intellij.ide.remote2;

/** The cards of a session panel; their names are read by the panels, the cards themselves by the hidden tables. */
public enum CardKind {
  ;

  private static int flags;

  /** Control-flow flag read before each step: 0 on the normal path. */
  public static int flags() {
    return flags;
  }
}
