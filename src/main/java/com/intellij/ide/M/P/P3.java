package com.intellij.ide.M.P;

/**
 * The levels that the licence dialogs (z) read before their steps.
 */
final class P3 {
  private static volatile int level;
  private static volatile int sizeLevel;

  private P3() {
  }

  static int P() {
    return level;
  }

  static int M() {
    return sizeLevel;
  }
}
