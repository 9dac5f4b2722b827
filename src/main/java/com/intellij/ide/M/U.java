package com.intellij.ide.M;

/**
 * The licence helper of a product; its members are reached through hidden look-ups.
 */
public class U {
  private final n product;
  private final long key;

  public U(n product, long key) {
    this.product = product;
    this.key = key;
  }
}
