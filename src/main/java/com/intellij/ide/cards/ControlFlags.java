package com.intellij.ide.cards;

/** Control-flow flag that the session settings card reads before each step: null on the normal path. */
final class ControlFlags {
  private static String[] flags;

  private ControlFlags() {
  }

  static String[] get() {
    return flags;
  }
}
