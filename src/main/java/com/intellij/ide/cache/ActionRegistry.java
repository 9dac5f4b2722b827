package com.intellij.ide.cache;

/** The registry of the actions a session request may ask for; read through the hidden tables. */
public interface ActionRegistry {
}
