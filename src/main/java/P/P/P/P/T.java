package P.P.P.P;

/**
 * The type under which Pm.M(graph, factory) registers its PS lookup for writing.
 */
public interface T {
}
