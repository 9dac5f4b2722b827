package com.intellij.ide.collab;

/** The state of the session actions; read through the hidden tables. */
public interface SessionActionsState {
}
