/*
 * Draws snapping markers in the owner's color for every node of the winning snap entry and then
 * for the context node. getBounds collects the same markers' bounds so the area they cover can be
 * repainted. Both methods rely on winningEntry.nodes being an ArrayList of Node objects. Both take
 * the graph from the owner's view at call time, so the markers follow the current layout.
 */
package app.graphview;

import app.geom.GeomUtil;
import app.graph.Node;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

class WinningEntryPainter implements Drawable {
  private final SnapEntry winningEntry;
  private final boolean horizontalSnapping;
  private final Node contextNode;
  private final SnapHandler owner;

  WinningEntryPainter(
    SnapHandler owner,
    SnapEntry winningEntry,
    boolean hs,
    Node cn)
  {
    this.owner = owner;
    this.winningEntry = winningEntry;
    this.horizontalSnapping = hs;
    this.contextNode = cn;
  }

  /**
   * The context node's marker is drawn last, after the markers of the entry's nodes.
   */
  public void paint(Graphics2D g2D) {
    final boolean flag =
      NodeRealizer.flag;
    final ViewGraph view =
      owner.getView().getGraph();
    g2D.setColor(owner.getColor());
    for (Node current
      : (ArrayList<Node>) winningEntry.nodes)
    {
      SnapHandler.paintMarker(
        owner,
        g2D,
        view,
        current,
        horizontalSnapping);
      if (flag) {
        return;
      }
      if (flag) {
        break;
      }
    }
    SnapHandler.paintMarker(
      owner,
      g2D,
      view,
      contextNode,
      horizontalSnapping);
  }

  /**
   * Covers the same markers paint draws, so a repaint of this area clears every marker.
   */
  public Rectangle getBounds() {
    final boolean flag =
      NodeRealizer.flag;
    final ViewGraph view =
      owner.getView().getGraph();
    // Starts empty, with a negative size, so the first union gives exactly the first marker's
    // bounds. Example: one entry node plus the context node gives the box around both markers.
    Rectangle2D r2D =
      new Rectangle2D.Double(0,0,-1,-1);
    for (Node n
      : (ArrayList<Node>) winningEntry.nodes)
    {
      GeomUtil.union(r2D,
        SnapHandler.getMarkerBounds(
          owner,
          view,
          n,
          horizontalSnapping),
        r2D);
      if (flag) {
        return r2D.getBounds();
      }
      if (flag) {
        continue;
      }
    }
    GeomUtil.union(r2D,
      SnapHandler.getMarkerBounds(
        owner,
        view,
        contextNode,
        horizontalSnapping),
      r2D);
    // Rounds outward to whole pixels so the repaint region contains every fractional marker edge.
    return r2D.getBounds();
  }
}
