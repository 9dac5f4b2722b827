package P.P.P.P;

/**
 * A write failed.
 */
public class t extends Exception {
  public t(String message) {
    super(message);
  }
}
