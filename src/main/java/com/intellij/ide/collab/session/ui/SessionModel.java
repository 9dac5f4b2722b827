package com.intellij.ide.collab.session.ui;

/** The session a settings card shows; its properties are read by the card through the hidden tables. */
public interface SessionModel {
}
