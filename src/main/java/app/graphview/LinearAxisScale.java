/*
 * Maps a node's x coordinate onto the graph's bounding-box width, either from the left or from the
 * right edge.
 */
package app.graphview;

final class LinearAxisScale extends AxisScale {
  private double minX = 0;
  private double maxX;
  /**
   * Starts tiny rather than zero so normalize never divides by zero before the first update.
   */
  private double width = 1e-16;
  private final boolean reverse;

  public LinearAxisScale() {
    this(false);
  }

  public LinearAxisScale(boolean automaticallyAdjusting) {
    super();
    this.maxX = minX + width;
    this.reverse = automaticallyAdjusting;
  }

  public void updateFromGraph(ViewGraph graph) {
    minX = graph.getBoundingBox().getX();
    width = graph.getBoundingBox().getWidth();
    // A zero-width box, such as one with a single node, gets the tiny width again, keeping the
    // division defined.
    if (width == 0) {
      width = 1e-16;
    }
    maxX = minX + width;
  }

  /**
   * Example: minX 10, width 100, node x 35 gives 0.25; reversed gives (110 - 35) / 100 = 0.75.
   */
  public double normalize(NodeRealizer settings) {
    if (!reverse) {
      return (settings.getX() - minX) / width;
    } else {
      return (maxX - settings.getX()) / width;
    }
  }

  /**
   * Keeps only the direction; the copy's bounds are the defaults until updateFromGraph runs on it.
   */
  public AxisScale copy() {
    return new LinearAxisScale(this.reverse);
  }
}
