package P.P.P.x;

/**
 * A reader of one value type.
 */
public interface q {
}
