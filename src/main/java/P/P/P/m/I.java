package P.P.P.m;

/**
 * The creator for graphs without a hierarchy registry: nodes and edges are made by the graph
 * itself. Plain graphs have no ports, so no port is given for a candidate.
 */
public class I implements P.P.P.x.M_2 {
  public P.o.i P(P.P.P.x.g context) {
    return context.P().P();
  }

  public P.o.R P(P.P.P.x.g context, P.o.i sourceNode, P.P.P.PD sourcePort, P.o.i targetNode,
                 P.P.P.PD targetPort) {
    return context.P().P(sourceNode, targetNode);
  }

  public P.P.P.PD P(P.P.P.x.g context, P.o.i portCandidate) {
    return null;
  }
}
