package com.intellij.ide.M.M;

import java.util.function.Supplier;

/**
 * The source of the licence value that a licence-state holder (PH) starts from.
 */
final class Mk {
  private final Supplier<Object> source;

  Mk(Supplier<Object> source) {
    this.source = source;
  }

  Object get() {
    return source.get();
  }
}
