package P.x;

/**
 * The realizer of a node.
 */
public interface ma {
}
