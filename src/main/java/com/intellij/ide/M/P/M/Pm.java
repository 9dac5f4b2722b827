package com.intellij.ide.M.P.M;

/**
 * An information card of the licence model.
 */
public interface Pm extends Pk {
}
