package com.intellij.ide.M.O;

/**
 * A session that M opened and reports when it ends.
 */
final class u {
  private final M owner;
  private final long seed;

  u(M owner, long seed) {
    this.owner = owner;
    this.seed = seed;
  }
}
