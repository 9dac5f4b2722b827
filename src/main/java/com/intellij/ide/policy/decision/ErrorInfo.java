package com.intellij.ide.policy.decision;

/** The kind of a session error the session actions report; the kinds are named by the hidden tables. */
public enum ErrorInfo {
  ;
}
