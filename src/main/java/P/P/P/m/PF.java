package P.P.P.m;

/**
 * A writer (h) that Pm adds in x_4.
 */
class PF implements P.P.P.P.h {
}
