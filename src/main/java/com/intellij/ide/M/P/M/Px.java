package com.intellij.ide.M.P.M;

/**
 * The state a card of the licence model is made from.
 */
public interface Px {
}
