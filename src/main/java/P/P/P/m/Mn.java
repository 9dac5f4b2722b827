package P.P.P.m;

/**
 * Configures a graphics value from its element when the value itself rejects its configuration
 * name (see Pp).
 */
public interface Mn {
  void P(P.x.gU g, org.w3c.dom.Node node, P.P.P.x.g ctx) throws P.P.P.x.x;
}
