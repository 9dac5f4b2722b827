package P.x.P;

/**
 * A reader (q) that handlers add.
 */
public class D implements P.P.P.x.q {
}
