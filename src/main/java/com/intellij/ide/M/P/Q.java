package com.intellij.ide.M.P;

/**
 * What a licence provider (com.intellij.ide.M.c) gives for a key alone.
 */
public interface Q {
}
