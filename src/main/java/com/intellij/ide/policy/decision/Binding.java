package com.intellij.ide.policy.decision;

/** The binding a wrapping presentation picks for the kind of the presentation it wraps. */
public interface Binding {
}
