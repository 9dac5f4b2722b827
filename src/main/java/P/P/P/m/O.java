package P.P.P.m;

/**
 * A lookup that Pm registers for a type.
 */
class O implements PB {
  /** Callers pass null; the argument is not kept. */
  O(Object unused) {
  }
}
