package P.P.P.m;

/**
 * Class look-up shared by the serializers of this package: M caches java.awt.Color.
 */
final class L {
  static Class M;

  private L() {
  }

  static Class P(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
