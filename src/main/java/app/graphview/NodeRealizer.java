package app.graphview;

import app.graph.Node;

import java.awt.geom.Rectangle2D;

/**
 * The visual state of one node of a ViewGraph: its layout (position and size).
 */
public class NodeRealizer {
  /**
   * Always false; the loops of this package stop early only when it is set.
   */
  static boolean flag;

  Node node;
  private double x;
  private double y;
  private double width = 30;
  private double height = 30;

  public Node getNode() {
    return node;
  }

  public double getX() {
    return x;
  }

  /**
   * Returns a copy of the node's frame.
   */
  public Rectangle2D getLayout() {
    return new Rectangle2D.Double(x, y, width, height);
  }

  public void setLayout(Rectangle2D layout) {
    this.x = layout.getX();
    this.y = layout.getY();
    this.width = layout.getWidth();
    this.height = layout.getHeight();
  }

  /**
   * A copy with the same layout that belongs to no node yet.
   */
  public NodeRealizer createCopy() {
    NodeRealizer copy = new NodeRealizer();
    copy.setLayout(getLayout());
    return copy;
  }

  /**
   * No view renders in this build, so there is nothing to redraw.
   */
  public void repaint() {
  }
}
