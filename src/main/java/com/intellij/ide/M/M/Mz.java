package com.intellij.ide.M.M;

/**
 * The handler (Mq) that xu uses to read data for a context and further contexts.
 */
final class Mz implements Mq {
  private final M5[] contexts;
  private final M5 context;
  private final long key;

  Mz(M5[] contexts, M5 context, long key) {
    this.contexts = contexts;
    this.context = context;
    this.key = key;
  }
}
