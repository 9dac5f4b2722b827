package com.intellij.ide.collab.session.ui;

/** Who may act in a session card; the policies are named by the hidden tables. */
public class AccessPolicy {
}
