package com.intellij.ide.remote2;

/** Control-flow flags that the consent dialogs read before each step: 0 on the normal path. */
final class ControlFlags {
  private static int flag;
  private static int mode;

  private ControlFlags() {
  }

  static int getFlag() {
    return flag;
  }

  static int getMode() {
    return mode;
  }
}
