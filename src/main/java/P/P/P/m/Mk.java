package P.P.P.m;

/**
 * A reading entry (t) of the handler Pm, registered in Pm.N(graph, registry).
 */
class Mk implements P.P.P.x.t {
  private final Pm handler;

  Mk(Pm handler) {
    this.handler = handler;
  }
}
