package com.intellij.ide.M.P;

/**
 * An update of the cards of a licence model.
 */
public interface u {
}
