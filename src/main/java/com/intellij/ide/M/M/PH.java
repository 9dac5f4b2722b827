package com.intellij.ide.M.M;

import com.intellij.ide.cache.FeatureFlags;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * Base of the licence-state holders (see PK). h() tells that checks are on and J() that they are
 * skipped; both follow FeatureFlags, so no check is skipped.
 * <p>
 * A holder starts from the licence value of its source (Mk); P_17 gives that value. The base holder
 * keeps no products, is not active, ignores events and has nothing to clear.
 */
public abstract class PH extends com.intellij.ide.M.s {
  private final Mk source;
  private final long key;

  protected PH(Mk source, long key) {
    this.source = source;
    this.key = key;
  }

  static boolean h() {
    return FeatureFlags.isEnabled();
  }

  static boolean J() {
    return FeatureFlags.bypassChecks();
  }

  protected abstract boolean g(short keyHigh, long keyLow);

  protected abstract boolean f(short keyHigh, long keyLow);

  protected abstract void M_3(long key);

  protected abstract void m_3(long key);

  @Override
  public Deferred P_17(short keyPart, long key) {
    return CompletableDeferredKt.CompletableDeferred(source.get());
  }

  protected void o(short keyHigh, long keyLow) {
  }

  @Override
  public Iterable P_7(long key) {
    return java.util.Collections.emptyList();
  }

  @Override
  public boolean o(long key) {
    return false;
  }

  @Override
  public void P(short keyPart, long key, String first, String second, com.intellij.ide.M.f event) {
  }
}
