package com.intellij.ide.M.P;

import com.intellij.openapi.ui.DialogWrapper;

/**
 * Asks to confirm the licence choice for an access level; its result (H) is read through hidden
 * members.
 */
class PA extends DialogWrapper {
  private final Pv accessLevel;
  private final long key;

  PA(Pv accessLevel, long key) {
    this.accessLevel = accessLevel;
    this.key = key;
  }
}
