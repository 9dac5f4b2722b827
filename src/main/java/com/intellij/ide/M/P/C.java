package com.intellij.ide.M.P;

/**
 * Shows the licence dialogs for an access level (see z).
 */
public interface C {
  void P(Pv accessLevel, long seed);
}
