package com.jetbrains.codec;

import com.intellij.ide.context.ActionContext;

/**
 * Control-flow flag that the classes of this package read before each step: while it is set (non-null) the
 * checks and the normal path run.
 */
public final class RuntimeState {
  private static ActionContext[] contexts = new ActionContext[0];

  private RuntimeState() {
  }

  public static ActionContext[] contexts() {
    return contexts;
  }
}
