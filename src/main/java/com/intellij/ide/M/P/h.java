package com.intellij.ide.M.P;

/**
 * What a licence model hands its cards to.
 */
public interface h {
}
