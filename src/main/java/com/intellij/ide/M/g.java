package com.intellij.ide.M;

/**
 * The licence of a product as a provider (c) gives it.
 */
public interface g {
}
