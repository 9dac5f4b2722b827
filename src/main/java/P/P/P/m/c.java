package P.P.P.m;

/**
 * A serializer kind that Pm keeps, newest first, in its list L.
 */
public interface c {
}
