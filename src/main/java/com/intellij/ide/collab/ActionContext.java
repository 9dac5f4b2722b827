package com.intellij.ide.collab;

/**
 * The context a session presentation acts in (its project and session); read through the hidden tables.
 * {@link #mode()} is the control-flow counter the task scheduler reads after it starts (0: normal path).
 */
public abstract class ActionContext {
  private static int mode;

  public static int mode() {
    return mode;
  }
}
