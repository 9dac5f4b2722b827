package P.P.P.m;

/**
 * The type under which Pm.o(graph, factory) registers its v lookup for writing.
 */
public interface PA {
}
