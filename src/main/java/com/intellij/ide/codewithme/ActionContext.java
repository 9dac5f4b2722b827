package com.intellij.ide.codewithme;

/** The context an IDE state check is made in (its project or session); read through the hidden tables. */
public interface ActionContext {
}
