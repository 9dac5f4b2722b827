package P.P.P.m;

/**
 * The lookup of the handler Pm that Pm.O(graph, registry) registers for a type.
 */
class PT implements MS {
  private final Pm handler;

  PT(Pm handler) {
    this.handler = handler;
  }
}
