package com.intellij.ide.remote2;

/** A listener of a client's session events. */
public interface Event {
}
