package P.x.P;

/**
 * A writer (h) that handlers add.
 */
public class n implements P.P.P.P.h {
}
