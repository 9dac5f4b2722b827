package P.P.P.x;

/**
 * Creates the nodes, edges and ports met while reading.
 */
public interface M_2 {
  P.o.i P(g context);

  P.o.R P(g context, P.o.i sourceNode, P.P.P.PD sourcePort, P.o.i targetNode, P.P.P.PD targetPort);

  P.P.P.PD P(g context, P.o.i portCandidate);
}
