package app.graph;

/**
 * A directed edge of a {@link Graph}. It keeps its identity while it is removed and reinserted.
 */
public class Edge {
  Graph graph;
  Node source;
  Node target;

  protected Edge(Graph graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  /**
   * Returns the graph that holds this edge, or null while the edge is removed.
   */
  public Graph getGraph() {
    return graph;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }
}
