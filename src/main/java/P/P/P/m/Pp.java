/*
 * Reads the required configuration attribute and the optional selected attribute of a DOM node
 * into a gU. If gU rejects the configuration, an Mn taken from the context handles the node
 * instead. Without an Mn the read fails with P.P.P.x.x, which wraps the original exception.
 */
package P.P.P.m;

import P.x.gU;

import org.w3c.dom.Node;

public class Pp extends Pl {
	static Class O;

	public String P_6() {
		return "portgraphics";
  }

  public void P(gU g, Node node, P.P.P.x.g ctx) throws P.P.P.x.x {
  	Node item = node.getAttributes().getNamedItem("configuration");
  	if (item == null) {
  		throw new P.P.P.x.x("Missing attribute " + "configuration" + " for element Graphics.");
  	}
  	try {
			g.P(item.getNodeValue());
		} catch (IllegalArgumentException e) {
			Mn graphicsConfigurator = (Mn) ctx.P(O == null ? (O = P("P.P.P.m.Mn")) : O);
			if (graphicsConfigurator == null) {
				throw new P.P.P.x.x("Unknown configuration "+item.getNodeValue(),e);
			}
			graphicsConfigurator.P(g, node, ctx);
		}
  	item = node.getAttributes().getNamedItem("selected");
  	if (item != null) {
			// Boolean.valueOf gives true only for "true" in any letter case; any other value gives
			// false.
			g.P(Boolean.valueOf(item.getNodeValue()).booleanValue());
		}
	}
  
  static Class P(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
