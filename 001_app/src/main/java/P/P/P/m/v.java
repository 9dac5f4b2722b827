package P.P.P.m;

/**
 * A lookup that Pm registers for a type.
 */
class v {
  /** Callers pass null; the argument is not kept. */
  v(Object unused) {
  }
}
