package P.P.P.m;

/**
 * Base of the element readers of this package (see Pp).
 */
public abstract class Pl {
}
