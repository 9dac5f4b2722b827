package com.intellij.ide.M;

/**
 * The texts of the licence cards by message key. The texts are among the hidden strings, so asking
 * for one fails.
 */
public final class N {
  private N() {
  }

  public static String P(long key, String messageKey) {
    throw new IllegalStateException("The licence card texts are hidden strings");
  }
}
