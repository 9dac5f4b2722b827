package P.P.P.m;

/**
 * A reader (q) of the handler Pm, added in P_11.
 */
class PQ implements P.P.P.x.q {
  private final Pm handler;

  PQ(Pm handler) {
    this.handler = handler;
  }
}
