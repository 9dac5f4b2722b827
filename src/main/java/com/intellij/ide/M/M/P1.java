package com.intellij.ide.M.M;

/**
 * The handler (Mq) that xu uses to read one named cache entry for a context.
 */
final class P1 implements Mq {
  private final String cacheName;
  private final M5 context;
  private final long key;

  P1(String cacheName, M5 context, long key) {
    this.cacheName = cacheName;
    this.context = context;
    this.key = key;
  }
}
