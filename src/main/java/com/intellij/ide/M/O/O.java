package com.intellij.ide.M.O;

/**
 * The flags that M reads before each report and resets with P(flags).
 */
final class O {
  private static volatile String[] flags;

  private O() {
  }

  static String[] P() {
    return flags;
  }

  static void P(String[] value) {
    flags = value;
  }
}
