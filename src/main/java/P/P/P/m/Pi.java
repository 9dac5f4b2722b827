package P.P.P.m;

/**
 * A reading entry (t) of the handler Pm, registered in Pm.N(graph, registry).
 */
class Pi implements P.P.P.x.t {
  private final Pm handler;

  Pi(Pm handler) {
    this.handler = handler;
  }
}
