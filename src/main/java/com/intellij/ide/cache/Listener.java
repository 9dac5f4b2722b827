package com.intellij.ide.cache;

/** A listener told about the items of a client session; read through the hidden tables. */
public interface Listener {
}
