package P.P.P.P;

/**
 * A writer that a handler (P.P.P.PQ) holds.
 */
public interface h {
}
