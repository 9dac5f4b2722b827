package com.intellij.ide.M;

/**
 * A licence event that a licence service (s) is told of.
 */
public interface f {
}
