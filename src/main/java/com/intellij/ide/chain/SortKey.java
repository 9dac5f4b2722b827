package com.intellij.ide.chain;

/**
 * Derives the seed of the hidden string tables (ConfigStrings, ErrorMessages, DateHelper). Those
 * strings are hidden in this build, so the seed is never produced: next always throws.
 */
public final class SortKey {

  private SortKey() {
  }

  public static SortKey create(long high, long low, Object context) {
    return new SortKey();
  }

  public long next(long salt) {
    throw new IllegalStateException("The string is hidden: its key is not part of this build");
  }
}
