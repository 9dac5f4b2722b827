package com.intellij.ide.collab.session.ui;

/** The model an action panel listens to. */
public interface Listener {
}
