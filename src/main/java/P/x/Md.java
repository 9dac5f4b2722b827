package P.x;

/**
 * A realizer that a Pq configures from its element.
 */
public interface Md {
}
