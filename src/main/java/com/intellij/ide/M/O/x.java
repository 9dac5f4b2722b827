package com.intellij.ide.M.O;

/**
 * The detail that a usage event of M carries.
 */
public interface x {
}
