package P.P.P.m;

/**
 * The type under which Pm.O(graph, registry) registers its O lookup for reading.
 */
public interface PB {
}
