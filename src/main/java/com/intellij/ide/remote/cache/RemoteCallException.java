package com.intellij.ide.remote.cache;

/** A remote item's call to the client failed. */
public class RemoteCallException extends RuntimeException {
  public RemoteCallException(String message, Throwable cause) {
    super(message, cause);
  }
}
