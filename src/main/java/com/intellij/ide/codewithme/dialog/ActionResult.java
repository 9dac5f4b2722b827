package com.intellij.ide.codewithme.dialog;

/** The outcome the session actions hand on to their delegate; read through the hidden tables. */
public interface ActionResult {
}
