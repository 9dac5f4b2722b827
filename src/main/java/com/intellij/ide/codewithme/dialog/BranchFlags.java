package com.intellij.ide.codewithme.dialog;

/** Control-flow flags that the subscription panel reads before each step: 0 on the normal path. */
final class BranchFlags {
  private static int mode;
  private static int variant;

  private BranchFlags() {
  }

  static int mode() {
    return mode;
  }

  static int variant() {
    return variant;
  }
}
