package com.intellij.ide.collab.session.ui;

/** A kind of session presentation; a wrapping presentation picks its binding by the kind of the one it wraps. */
public interface Callback extends ActionPresentation {
}
