package P.P.P.P;

/**
 * Base of the serializers that write one value type.
 */
public abstract class r {
}
