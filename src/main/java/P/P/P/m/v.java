package P.P.P.m;

/**
 * A lookup that Pm registers for a type.
 */
class v implements PA {
  /** Callers pass null; the argument is not kept. */
  v(Object unused) {
  }
}
