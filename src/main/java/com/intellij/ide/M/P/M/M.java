package com.intellij.ide.M.P.M;

/**
 * An action card of the licence model.
 */
public interface M extends Pk {
}
