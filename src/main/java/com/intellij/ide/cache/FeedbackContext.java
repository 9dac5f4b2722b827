package com.intellij.ide.cache;

/** The transport a client's feedback and consent requests go through; read through the hidden tables. */
public interface FeedbackContext {
}
