package P.P.P.P;

/**
 * A writing entry that the set-up (Y) of a graph holds.
 */
public interface u {
}
