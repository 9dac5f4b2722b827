package P.P.P.m;

/**
 * An N serializer that Pm adds in M_7.
 */
class G implements N {
}
