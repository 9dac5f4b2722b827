package P.P.P.m;

/**
 * A writing entry (u) of the handler Pm, registered in Pm.N(graph, factory).
 */
class PG implements P.P.P.P.u {
  private final Pm handler;

  PG(Pm handler) {
    this.handler = handler;
  }
}
