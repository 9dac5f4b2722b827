package com.intellij.ide.M.P.M;

/**
 * A licence property card of the licence model; shown by the card panel v.
 */
public interface V extends Pk {
  /** Starts the log-in that the card offers. */
  void i();
}
