package com.intellij.ide.remote;

/** Thrown when a switch over a banner layout meets a layout it has no case for. */
public class MatchException extends RuntimeException {
  public MatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
