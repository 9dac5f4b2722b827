package P.P.P.P;

/**
 * Writes XML: M(name, namespace) opens an element, x(name, value) sets an attribute, M_4() closes
 * the element.
 */
public interface a {
  void M(String name, String namespace);

  void x(String name, String value);

  void M_4();
}
