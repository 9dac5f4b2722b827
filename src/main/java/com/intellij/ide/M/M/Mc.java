/*
 * Holds the licence state of one product: the product, an optional text, a 64-bit key and a code.
 */
package com.intellij.ide.M.M;

/**
 * The licence state (p) of a product that PY keeps.
 */
final class Mc implements com.intellij.ide.M.p {
  private final com.intellij.ide.M.n product;
  private final String text;
  private final long key;
  private final int code;

  /**
   * Joins the split key: keyHigh fills the top 16 bits and keyLow keeps its low 48 bits. For
   * example, keyHigh 1 and keyLow 5 give 0x0001000000000005. The text is null and the code is 0.
   */
  Mc(com.intellij.ide.M.n product, short keyHigh, long keyLow) {
    this(product, null, (long) keyHigh << 48 | keyLow << 16 >>> 16, 0);
  }

  Mc(com.intellij.ide.M.n product, String text, long key, int code) {
    this.product = product;
    this.text = text;
    this.key = key;
    this.code = code;
  }
}
