package com.intellij.ide.M.P;

/**
 * The type of a card of the licence model.
 */
public interface H {
}
