package P.x;

/**
 * The realizer of an edge.
 */
public interface m4 {
}
