package com.intellij.ide.cache;

/** An owner's name handed to the hidden look-ups of an entry filter. */
public class NameHolder {
  private final String name;

  public NameHolder(String name) {
    this.name = name;
  }
}
