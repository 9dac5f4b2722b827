package com.intellij.ide.collab.session.ui;

/** A settings item of a session (a toggle or a check box row); its state is read through the hidden tables. */
public interface ItemModel {
}
