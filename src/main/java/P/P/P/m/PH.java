package P.P.P.m;

/**
 * A handler of Pm that Pm.M(graph, factory) or Pm.m(graph, registry) adds to the handler list.
 */
class PH {
  private final Pm handler;

  PH(Pm handler) {
    this.handler = handler;
  }
}
