package com.jetbrains.util.beans;

/**
 * Control-flow flag that the classes of this package read before each step: while it is set (non-null) the
 * normal path runs; a null flag makes them leave early.
 */
public final class Config {
  private static String flag = "on";

  private Config() {
  }

  public static String getFlag() {
    return flag;
  }
}
