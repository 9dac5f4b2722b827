package com.intellij.ide.collab.session.ui;

/** A task or action shown in a session panel. */
public interface ActionPresentation {
}
