package com.intellij.ide.collab.session.ui;

/** A value of a session property that a presentation merges with the previous one. */
public interface SessionValue {
}
