package com.intellij.ide.cards;

/** Control-flow flag that the settings panels read before each step: null on the normal path. */
final class RuntimeFlags {
  private static String[] current;

  private RuntimeFlags() {
  }

  static String[] current() {
    return current;
  }
}
