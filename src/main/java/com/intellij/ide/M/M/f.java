package com.intellij.ide.M.M;

import java.util.concurrent.Future;

/**
 * Hands a future to its listener; PY runs it on the event thread.
 */
final class f implements Runnable {
  private final Future future;
  private final com.intellij.ide.M.P.U listener;

  f(Future future, com.intellij.ide.M.P.U listener) {
    this.future = future;
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.P(future);
  }
}
