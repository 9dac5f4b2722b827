package com.intellij.ide.M.m;

/**
 * A licence level that a card of the licence model has.
 */
public interface M {
}
