package P.P.P.m;

/**
 * The lookup of the handler Pm that Pm.O(graph, registry) registers for a type.
 */
class Mj implements q {
  private final Pm handler;

  Mj(Pm handler) {
    this.handler = handler;
  }
}
