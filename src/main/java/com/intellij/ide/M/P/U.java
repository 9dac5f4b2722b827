package com.intellij.ide.M.P;

import java.util.concurrent.Future;

/**
 * Told on the event thread that a future it waits for is done (see PY.P(Future, long, U)).
 */
public interface U {
  void P(Future future);
}
