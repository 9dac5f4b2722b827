package com.intellij.openapi.util.text;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): string helpers. */
public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }
}
