package com.intellij.ide.collab.session.ui;

/** The layout settings a task scheduler shows its banner with; read through the hidden tables. */
public interface LayoutSettings {
}
