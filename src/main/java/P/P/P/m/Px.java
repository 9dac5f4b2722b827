package P.P.P.m;

/**
 * The lookup of the handler Pm that Pm.O(graph, registry) registers for a type.
 */
class Px implements P3 {
  private final Pm handler;

  Px(Pm handler) {
    this.handler = handler;
  }
}
