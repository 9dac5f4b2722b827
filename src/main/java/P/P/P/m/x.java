package P.P.P.m;

/**
 * The element factory that Pm registers for graphs with a hierarchy registry.
 */
class x implements P.P.P.P.f {
  private final P.x.M.f registry;
  private final P.o.A graph;

  x(P.x.M.f registry, P.o.A graph) {
    this.registry = registry;
    this.graph = graph;
  }
}
