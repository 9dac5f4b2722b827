package P.P.P;

/**
 * The type under which Pm registers its PJ lookup, for writing and for reading.
 */
public interface n {
}
