package com.intellij.ide.M;

/**
 * The licence state of a product that a licence service (s) keeps.
 */
public interface p {
}
