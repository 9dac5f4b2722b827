package com.intellij.ide.collab.session;

/** The state of a session panel; read through the hidden tables. */
public interface PanelState {
}
