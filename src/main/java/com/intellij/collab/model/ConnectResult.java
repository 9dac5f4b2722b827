package com.intellij.collab.model;

/** The result of connecting a client session. */
public interface ConnectResult {
}
