package P.P.P.m;

/**
 * A reader (q) that Pm adds in P_11.
 */
class MT implements P.P.P.x.q {
}
