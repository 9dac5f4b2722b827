package com.intellij.ide.internal;

/** Counter that {@code com.jetbrains.crypto.SafePrimeGroup} advances on its inactive path. */
public final class ActionContext {
  private static int counter;

  private ActionContext() {
  }

  public static int counter() {
    return counter;
  }

  public static void setCounter(int value) {
    counter = value;
  }
}
