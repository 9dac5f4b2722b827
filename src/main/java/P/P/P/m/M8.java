package P.P.P.m;

/**
 * Writes (r) and reads (q) one value type; Pm registers it for both directions, as Ps.
 */
class M8 extends P.P.P.P.r implements P.P.P.x.q {
}
