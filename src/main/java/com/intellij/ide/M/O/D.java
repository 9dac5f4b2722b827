package com.intellij.ide.M.O;

/**
 * The category of a usage event of M.
 */
public interface D {
}
