package com.intellij.ide.cache;

/**
 * The fixed branch constants the licensing code of this package reads before its branches, and the
 * owner model that {@link PageCacheImpl} indexes. Every constant selects the path that does the full
 * work: no check is bypassed or suppressed.
 */
public class FeatureFlags {

  public static boolean isEnabled() { return true; }

  public static boolean isDisabled() { return false; }

  public static boolean isActive() { return false; }

  public static boolean isSuppressed() { return false; }

  public static boolean bypassChecks() { return false; }

  public static boolean checkNulls() { return true; }

  public static boolean primaryCheck() { return true; }

  public static boolean secondaryCheck() { return false; }

  public static boolean primaryFlag() { return true; }

  public static boolean secondaryFlag() { return false; }
}
