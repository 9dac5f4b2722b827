package com.intellij.ide.M.P.M;

/**
 * The checks that the licence model (PD) reads before its steps.
 */
final class t {
  private static volatile String[] checks;

  private t() {
  }

  static String[] P() {
    return checks;
  }
}
