package app.graphview;

import app.graph.Node;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Marks the nodes a dragged node snaps to: a line through each node's center, horizontal or
 * vertical, reaching MARKER_OVERHANG past the node on both sides.
 */
class SnapHandler {
  static final double MARKER_OVERHANG = 5;

  private final GraphView view;
  private final Color color;

  SnapHandler(GraphView view, Color color) {
    this.view = view;
    this.color = color;
  }

  GraphView getView() {
    return view;
  }

  Color getColor() {
    return color;
  }

  static void paintMarker(
    SnapHandler owner, Graphics2D g2D, ViewGraph graph, Node node, boolean horizontal)
  {
    Rectangle2D r = graph.getNodeRealizer(node).getLayout();
    if (horizontal) {
      g2D.draw(new Line2D.Double(
        r.getMinX() - MARKER_OVERHANG, r.getCenterY(), r.getMaxX() + MARKER_OVERHANG, r.getCenterY()));
    } else {
      g2D.draw(new Line2D.Double(
        r.getCenterX(), r.getMinY() - MARKER_OVERHANG, r.getCenterX(), r.getMaxY() + MARKER_OVERHANG));
    }
  }

  /**
   * The area paintMarker draws into, one unit wider than the line on each side.
   */
  static Rectangle2D getMarkerBounds(
    SnapHandler owner, ViewGraph graph, Node node, boolean horizontal)
  {
    Rectangle2D r = graph.getNodeRealizer(node).getLayout();
    if (horizontal) {
      return new Rectangle2D.Double(
        r.getMinX() - MARKER_OVERHANG - 1, r.getCenterY() - 1,
        r.getWidth() + 2 * MARKER_OVERHANG + 2, 2);
    }
    return new Rectangle2D.Double(
      r.getCenterX() - 1, r.getMinY() - MARKER_OVERHANG - 1,
      2, r.getHeight() + 2 * MARKER_OVERHANG + 2);
  }
}
