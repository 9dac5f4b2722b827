package com.intellij.ide.cache;

/** A name with the key of its entry, handed to the hidden look-ups of RpcProxy. */
public class KeyedValue {
  private final long key;
  private final String name;

  public KeyedValue(long key, String name) {
    this.key = key;
    this.name = name;
  }
}
