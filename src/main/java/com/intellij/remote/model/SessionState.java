package com.intellij.remote.model;

/** The state of a remote session an action entry shows; read through the hidden tables. */
public interface SessionState {
}
