package com.intellij.ide.cache;

/** The text of a session entry that the entry filter looks up through the hidden tables. */
public class PathLookup {
  private final String text;

  public PathLookup(String text) {
    this.text = text;
  }
}
