package P.P.P.m;

/**
 * The type under which Pm.O(graph, registry) registers its Mj lookup for reading.
 */
public interface q {
}
