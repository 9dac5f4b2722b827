package P.P.P.m;

/**
 * The realizer configurator (Pq) of the handler Pm that Pm.O(graph, registry) registers. Like the
 * IGNORE_UNKNOWN_REALIZERS flag Pm sets for reading, it leaves the realizer as it is.
 */
class y implements Pq {
  private final Pm handler;

  y(Pm handler) {
    this.handler = handler;
  }

  public void P(P.x.Md realizer, org.w3c.dom.Node node, P.P.P.x.g ctx) {
  }
}
