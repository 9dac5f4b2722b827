package com.intellij.ide.policy.decision;

/** A short message a session presentation dispatches to its model. */
public interface ActionItem {
}
