package com.intellij.ide.codewithme.dialog;

/** A handler of a session banner's actions; read through the hidden tables. */
public interface ActionHandler {
}
