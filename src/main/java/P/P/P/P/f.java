package P.P.P.P;

/**
 * Makes the elements written for a graph.
 */
public interface f {
}
