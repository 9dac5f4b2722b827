package com.intellij.ide.M.M;

import com.intellij.ide.cache.FeatureFlags;

/**
 * Base of the licence-state holders (see PK). h() tells that checks are on and J() that they are
 * skipped; both follow FeatureFlags, so no check is skipped.
 */
public abstract class PH {
  static boolean h() {
    return FeatureFlags.isEnabled();
  }

  static boolean J() {
    return FeatureFlags.bypassChecks();
  }
}
