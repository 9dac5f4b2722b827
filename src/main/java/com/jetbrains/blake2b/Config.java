package com.jetbrains.blake2b;

/**
 * Control-flow flag that the classes of this package read before each step: while it is set (non-null) the
 * normal path runs; a null value makes them leave early.
 */
public final class Config {
  private static String value = "on";

  private Config() {
  }

  public static String getValue() {
    return value;
  }
}
