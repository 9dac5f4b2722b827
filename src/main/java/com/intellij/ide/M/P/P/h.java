package com.intellij.ide.M.P.P;

/**
 * Makes the components of a licence card panel for a provider (PM); reached through hidden members.
 */
final class h {
  private final com.intellij.ide.M.P.PM provider;
  private final long key;

  h(com.intellij.ide.M.P.PM provider, long key) {
    this.provider = provider;
    this.key = key;
  }
}
