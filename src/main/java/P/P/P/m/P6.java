package P.P.P.m;

/**
 * A reader (q) of the handler Pm, added in P_11.
 */
class P6 implements P.P.P.x.q {
  private final Pm handler;

  P6(Pm handler) {
    this.handler = handler;
  }
}
