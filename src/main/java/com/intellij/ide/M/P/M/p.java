package com.intellij.ide.M.P.M;

/**
 * The kind of a card of the licence model.
 */
public interface p {
}
