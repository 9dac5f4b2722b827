package com.intellij.ide.M.P.M;

/**
 * A card of the licence model (PD).
 */
public interface Pk {
}
