package com.intellij.platform.split.connection.internal;

/**
 * Counts the passes through flagged control branches of the connection layer's checks.
 */
public final class ControlCounter {
  private static volatile int value;

  private ControlCounter() {
  }

  public static int get() {
    return value;
  }

  public static void set(int newValue) {
    value = newValue;
  }
}
