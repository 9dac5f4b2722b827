package P.P.P.m;

/**
 * The lookup that Pm.M(graph, factory) registers for P.P.P.P.T.
 */
class PS implements P.P.P.P.T {
}
