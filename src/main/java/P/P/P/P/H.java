package P.P.P.P;

/**
 * Takes serializers, each at a PT position.
 */
public interface H {
  void P(Object serializer, P.P.P.PT position);
}
