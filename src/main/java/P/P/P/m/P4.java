package P.P.P.m;

/**
 * A reading entry (t) of the handler Pm, registered in Pm.N(graph, registry).
 */
class P4 implements P.P.P.x.t {
  private final Pm handler;

  P4(Pm handler) {
    this.handler = handler;
  }
}
