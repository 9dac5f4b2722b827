package P.P.P.m;

/**
 * A writing entry (u) of the handler Pm, registered in Pm.N(graph, factory).
 */
class P_2 implements P.P.P.P.u {
  private final Pm handler;

  P_2(Pm handler) {
    this.handler = handler;
  }
}
