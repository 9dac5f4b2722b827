package com.intellij.ide.collab.session.ui;

/**
 * The key of a presentation property; the keys themselves are named by the hidden tables. {@link #load()} is the
 * control-flow flag the presentations read before each step (null: normal path).
 */
public final class StringTable {
  private static String[] flags;

  private final String name;

  public StringTable(String name) {
    this.name = name;
  }

  public static String[] load() {
    return flags;
  }

  @Override
  public String toString() {
    return name;
  }
}
