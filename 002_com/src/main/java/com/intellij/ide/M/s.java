package com.intellij.ide.M;

/**
 * Base of the obfuscated session classes; its static counters are the branch flags the obfuscated callers read and set.
 */
public class s {
  private static volatile int m;
  private static volatile int p;

  public static int M() {
    return m;
  }

  public static void M(int value) {
    m = value;
  }

  public static int P() {
    return p;
  }

  public static void P(int value) {
    p = value;
  }
}
