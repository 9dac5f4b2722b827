package com.intellij.ide.M.O;

/**
 * What a usage event of M is about.
 */
public interface m {
}
