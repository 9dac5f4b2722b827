package com.intellij.ide.codewithme.dialog;

/** The access a guest is given in a session; the presentations read its parts through the hidden tables. */
public interface AccessLevel {
}
