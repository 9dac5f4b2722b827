package com.intellij.ide.M.P.M;

/**
 * The licence-state card of the licence model; shown by the card panel q.
 */
public interface f extends Pk {
}
