package com.intellij.ide.collab;

/** A group of session actions a service offers; read through the hidden tables. */
public interface ActionGroup {
}
