package com.intellij.ide.policy.decision;

/** The mode an IDE state check resolves for an access level; the modes are named by the hidden tables. */
public interface Descriptor {
}
