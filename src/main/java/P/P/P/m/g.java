package P.P.P.m;

/**
 * The graphics configurator (Mn) of the handler Pm that Pm.O(graph, registry) registers. Like the
 * IGNORE_UNKNOWN_REALIZERS flag Pm sets for reading, it ignores a configuration the value rejects:
 * the value keeps the configuration it has and the read goes on.
 */
class g implements Mn {
  private final Pm handler;

  g(Pm handler) {
    this.handler = handler;
  }

  public void P(P.x.gU value, org.w3c.dom.Node node, P.P.P.x.g ctx) {
  }
}
