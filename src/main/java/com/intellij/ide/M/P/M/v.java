package com.intellij.ide.M.P.M;

/**
 * A policy of the licence model.
 */
public interface v {
}
