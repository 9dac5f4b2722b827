package P.o;

/**
 * An edge of a graph (A).
 */
public interface R {
}
