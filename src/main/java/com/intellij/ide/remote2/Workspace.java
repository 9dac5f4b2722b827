package com.intellij.ide.remote2;

/** The workspace a client session is connected to; read through the hidden tables. */
public interface Workspace {
}
