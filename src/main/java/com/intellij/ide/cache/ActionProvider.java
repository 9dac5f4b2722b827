package com.intellij.ide.cache;

/** Gives the action a parsed notification offers; read through the hidden tables. */
public interface ActionProvider {
}
