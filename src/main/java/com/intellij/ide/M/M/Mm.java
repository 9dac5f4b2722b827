package com.intellij.ide.M.M;

/**
 * Thrown to end the JSON walk of xu early; xu catches it and returns the handler as it is.
 */
final class Mm extends RuntimeException {
  Mm() {
    super(null, null, false, false);
  }
}
