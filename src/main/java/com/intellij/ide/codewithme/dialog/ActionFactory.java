package com.intellij.ide.codewithme.dialog;

/** Creates the target of a link action; the link action reads it through the hidden tables. */
public interface ActionFactory {
}
