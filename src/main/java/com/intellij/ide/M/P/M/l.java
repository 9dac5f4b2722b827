package com.intellij.ide.M.P.M;

/**
 * A link of a banner of the licence model.
 */
public interface l {
}
