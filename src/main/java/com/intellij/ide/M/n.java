package com.intellij.ide.M;

/**
 * The product a licence is asked about; the licence providers (c) answer per product.
 */
public interface n {
}
