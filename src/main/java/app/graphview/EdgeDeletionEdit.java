package app.graphview;

import app.graph.Edge;
import app.graph.Graph;

/**
 * undo reinserts the removed edge as the same Edge object, and redo removes it again.
 */
class EdgeDeletionEdit extends AbstractCommand {
  Edge edge;
  Graph graph;

  EdgeDeletionEdit(Graph graph, Edge edge) {
    this.edge = edge;
    this.graph = graph;
  }

  public void undo() {
    graph.reInsertEdge(edge);
  }

  public void redo() {
    graph.removeEdge(edge);
  }
}
