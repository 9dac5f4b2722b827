package com.intellij.ide.policy.decision;

/** The descriptor a wrapping presentation picks for its banner layout. */
public interface Descriptor2 {
}
