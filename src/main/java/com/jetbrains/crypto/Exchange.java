package com.jetbrains.crypto;

/**
 * Result of {@link SafePrimeGroup#exchange}; its static flag selects the normal path of that class (checks and
 * steps run while it is active).
 */
public class Exchange {
  private static boolean active = true;

  public static boolean isActive() {
    return active;
  }
}
