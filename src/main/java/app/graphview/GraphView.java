package app.graphview;

/**
 * A view that shows one ViewGraph.
 */
public class GraphView {
  private final ViewGraph graph;

  public GraphView(ViewGraph graph) {
    this.graph = graph;
  }

  public ViewGraph getGraph() {
    return graph;
  }
}
