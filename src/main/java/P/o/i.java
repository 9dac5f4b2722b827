package P.o;

/**
 * A node of a graph (A).
 */
public interface i {
}
