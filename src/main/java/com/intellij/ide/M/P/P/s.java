package com.intellij.ide.M.P.P;

/**
 * The flags that the licence card panels read before their steps.
 */
final class s {
  private static volatile String[] flags;

  private s() {
  }

  static String[] P() {
    return flags;
  }
}
