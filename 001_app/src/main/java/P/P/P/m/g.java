package P.P.P.m;

/**
 * The lookup of the handler Pm that Pm.O(graph, registry) registers for a type.
 */
class g {
  private final Pm handler;

  g(Pm handler) {
    this.handler = handler;
  }
}
