package com.intellij.ide.M.M;

/**
 * A value that a licence provider (com.intellij.ide.M.c) is handed for a product.
 */
public interface PX {
}
