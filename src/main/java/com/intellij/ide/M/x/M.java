package com.intellij.ide.M.x;

/**
 * The descriptor of a product, by its name.
 */
public class M {
  private final long key;
  private final String name;

  public M(short keyHigh, long keyLow, String name) {
    this.key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    this.name = name;
  }
}
