/*
 * Signals a failed read, carrying a message and optionally its cause.
 */
package P.P.P.x;

/**
 * A read failed.
 */
public class x extends Exception {
  public x(String message) {
    super(message);
  }

  public x(String message, Throwable cause) {
    super(message, cause);
  }
}
