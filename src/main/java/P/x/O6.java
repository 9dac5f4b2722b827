package P.x;

/**
 * Reads (q) and writes (h) one value type; handlers add it for both.
 */
public class O6 implements P.P.P.x.q, P.P.P.P.h {
}
