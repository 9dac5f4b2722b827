package com.intellij.ide.collab.client;

/** The mode a client session connects in; the modes are named by the hidden tables. */
public enum ConnectionMode {
  ;
}
