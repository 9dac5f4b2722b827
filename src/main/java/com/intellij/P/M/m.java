package com.intellij.P.M;

/**
 * An option that a licence provider lists its entries for.
 */
public interface m {
}
