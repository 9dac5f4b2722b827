package com.intellij.ide.collab;

/** A session request the other side cancelled. */
public class RemoteCancelledException extends Exception {
  public RemoteCancelledException(String message) {
    super(message);
  }
}
