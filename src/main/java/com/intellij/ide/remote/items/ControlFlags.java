package com.intellij.ide.remote.items;

/** Control-flow flags that the remote items read before each step: 0 on the normal path. */
final class ControlFlags {
  private static int primary;
  private static int secondary;

  private ControlFlags() {
  }

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }
}
