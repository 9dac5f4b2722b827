package com.intellij.ide.collab.session.ui;

/** The client's role does not allow the session it asked for. */
public class ClientRoleException extends RuntimeException {
  public ClientRoleException(long key, String message) {
    super(message);
  }
}
