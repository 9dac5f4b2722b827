package com.intellij.ide.codewithme.cache;

/** The outcome of a client's workspace request that the permission dialog waits on; read through the hidden tables. */
public interface RemoteCallback {
}
