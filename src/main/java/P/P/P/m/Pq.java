/*
 * Callback that receives an Md, a DOM node and the context g.
 */
package P.P.P.m;

import P.x.Md;

import org.w3c.dom.Node;

public interface Pq {
  public void P(Md realizer, Node node, P.P.P.x.g ctx);
}
