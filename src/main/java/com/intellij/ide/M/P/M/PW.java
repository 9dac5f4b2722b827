package com.intellij.ide.M.P.M;

/**
 * An event of the licence model's cards.
 */
public interface PW {
}
