package com.intellij.ide.cache;

/** An entry filter refuses an account entry. */
public final class AbortException extends RuntimeException {
}
