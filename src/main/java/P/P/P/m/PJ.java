package P.P.P.m;

/**
 * A lookup that Pm registers for a type.
 */
class PJ implements P.P.P.n {
  /** Callers pass null; the argument is not kept. */
  PJ(Object unused) {
  }
}
