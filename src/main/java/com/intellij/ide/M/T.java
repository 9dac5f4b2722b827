package com.intellij.ide.M;

/**
 * A value that a licence service (s) is handed to apply (see s.P(T, short, long)).
 */
public interface T {
}
