package com.intellij.ide.M;

/**
 * Base of the obfuscated session and licence-service classes; its static counters are the branch flags the obfuscated callers read and set.
 */
public abstract class s {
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

  // The licence service's questions, answered by its implementation (see com.intellij.ide.M.M.PY).

  public abstract Iterable P_7(long key);

  public abstract boolean o(long key);

  public abstract void P(short keyPart, long key, String first, String second, f event);

  public abstract void P(T value, short keyPart, long key);

  public abstract c P_16(long key);

  public abstract U P_3(short keyPart, long key);

  public abstract String P_4(short keyPart, long key);

  public abstract p P_6(short keyPart, long key);

  public abstract kotlinx.coroutines.Deferred P_17(short keyPart, long key);
}
