/*
 * Subclasses turn a node's position into a normalized value after reading bounds from the graph.
 */
package app.graphview;

public abstract class AxisScale {

  AxisScale() {
  }

  abstract void updateFromGraph(ViewGraph graph);

  abstract double normalize(NodeRealizer nodeState);

  abstract AxisScale copy();
}
