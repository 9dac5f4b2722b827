package P.P.P.m;

/**
 * A serializer kind that Pm keeps, newest first, in its list b.
 */
public interface N {
}
