package P.P.P.x;

/**
 * One element being read: P_7() is its XML node, P(value) sets the value read from it.
 */
public interface N {
  void P(Object value);

  org.w3c.dom.Node P_7();
}
