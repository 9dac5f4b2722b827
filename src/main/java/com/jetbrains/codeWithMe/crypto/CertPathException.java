package com.jetbrains.codeWithMe.crypto;

/**
 * Raised when a certificate path or a signed payload is rejected.
 */
public class CertPathException extends Exception {
  public CertPathException(String message) {
    super(message);
  }

  public CertPathException(String message, Throwable cause) {
    super(message, cause);
  }
}
