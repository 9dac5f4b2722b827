package com.intellij.ide.policy.decision;

/** Where the session actions report their usage events; read through the hidden tables. */
public interface FusEventLogger {
}
