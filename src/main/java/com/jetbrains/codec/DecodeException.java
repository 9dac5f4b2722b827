package com.jetbrains.codec;

/** Thrown when encoded content cannot be read. */
public class DecodeException extends IllegalStateException {
  public DecodeException(String message, long key, Throwable cause) {
    super(message, cause);
  }
}
