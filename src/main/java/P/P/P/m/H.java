package P.P.P.m;

/**
 * Output switches of this package. P_3 makes Ps repeat the first hex digit of each colour part.
 */
final class H {
  static boolean P_3;

  private H() {
  }
}
