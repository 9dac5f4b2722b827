package com.intellij.ide.collab;

/** A participant of a session: its view or its model. */
public interface Participant {
}
