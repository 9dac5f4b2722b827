package P.P.P.m;

/**
 * A reading entry (t) of the handler Pm, registered in Pm.N(graph, registry).
 */
class Mw implements P.P.P.x.t {
  private final Pm handler;

  Mw(Pm handler) {
    this.handler = handler;
  }
}
