package P.P.P.x;

/**
 * A reading entry that the set-up (B) of a graph holds.
 */
public interface t {
}
