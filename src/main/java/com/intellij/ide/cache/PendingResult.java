package com.intellij.ide.cache;

/** A result a client session is still waiting for; read through the hidden tables. */
public interface PendingResult<T> {
}
