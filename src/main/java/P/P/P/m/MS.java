package P.P.P.m;

/**
 * The type under which Pm.O(graph, registry) registers its PT lookup for reading.
 */
public interface MS {
}
