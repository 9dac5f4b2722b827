package app.graph;

/**
 * A node of a {@link Graph}. It keeps its identity while it is removed and reinserted.
 */
public class Node {
  Graph graph;

  protected Node(Graph graph) {
    this.graph = graph;
  }

  /**
   * Returns the graph that holds this node, or null while the node is removed.
   */
  public Graph getGraph() {
    return graph;
  }
}
