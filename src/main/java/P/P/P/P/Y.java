package P.P.P.P;

/**
 * Set-up of writing one graph: lookups by type, writer entries, serializers, properties and
 * handlers.
 */
public interface Y {
  void P(Class type, Object lookup);

  void P(String key, Object value);

  void P(r serializer);

  void M(u entry);

  Handlers P_7();

  /** The handlers called while writing. */
  interface Handlers {
    void M(Object handler);
  }
}
