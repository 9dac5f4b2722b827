package P.P.P.m;

/**
 * An N serializer that Pm adds in M_7.
 */
class s implements N {
}
