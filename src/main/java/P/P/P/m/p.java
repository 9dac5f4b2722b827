package P.P.P.m;

/**
 * A reader (q) of the handler Pm, added in P_11.
 */
class p implements P.P.P.x.q {
  private final Pm handler;

  p(Pm handler) {
    this.handler = handler;
  }
}
