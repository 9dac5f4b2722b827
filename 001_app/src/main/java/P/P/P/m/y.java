package P.P.P.m;

/**
 * The lookup of the handler Pm that Pm.O(graph, registry) registers for a type.
 */
class y {
  private final Pm handler;

  y(Pm handler) {
    this.handler = handler;
  }
}
