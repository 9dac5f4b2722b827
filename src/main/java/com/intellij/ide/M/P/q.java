package com.intellij.ide.M.P;

import com.intellij.openapi.ui.DialogWrapper;

/**
 * The licence dialog for an access level; its panels (Pz) are made through hidden members.
 */
class q extends DialogWrapper {
  private final long key;
  private final Pv resources;

  q(long key, Pv resources) {
    this.key = key;
    this.resources = resources;
  }
}
