package com.intellij.ide.history;

/**
 * The fixed branch constants RecentFileEntry reads before its branches (like com.intellij.ide.cache.FeatureFlags):
 * checks run, and argument errors take the normal, non-strict form.
 */
final class CheckState {
  static boolean enabled() { return true; }

  static boolean strict() { return false; }
}
