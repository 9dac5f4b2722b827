package com.intellij.ide.collab;

/** The context a session presentation acts in (its project and session); read through the hidden tables. */
public interface ActionContext {
}
