package com.intellij.ide.remote2;

/** A handler a client's session hands its results to. */
public interface Handler {
}
