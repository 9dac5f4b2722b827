package P.P.P.m;

/**
 * The type under which Pm.O(graph, registry) registers its Px lookup for reading.
 */
public interface P3 {
}
