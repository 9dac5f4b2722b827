package P.P.P.m;

/**
 * A reader (q) that Pm adds in P_11.
 */
class D implements P.P.P.x.q {
}
