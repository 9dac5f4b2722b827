package P.P.P.P;

/**
 * The context of one write.
 */
public interface I {
}
