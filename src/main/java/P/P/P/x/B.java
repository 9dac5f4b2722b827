package P.P.P.x;

/**
 * Set-up of reading one graph: reading entries, readers, lookups by type, properties and
 * handlers.
 */
public interface B {
  void P(t entry);

  void P(q reader);

  void P(Class type, Object lookup);

  void P(String key, Object value);

  Handlers P_6();

  /** The handlers called while reading. */
  interface Handlers {
    void M(Object handler);
  }
}
