package app.graphview;

import app.graph.Edge;
import app.graph.Graph;

/**
 * undo removes the edge, and redo reinserts that same Edge object.
 */
class EdgeDeletionEdit extends AbstractCommand {
  Edge edge;
  Graph graph;

  EdgeDeletionEdit(Graph graph, Edge edge) {
    this.edge = edge;
    this.graph = graph;
  }

  public void undo() {
    graph.removeEdge(edge);
  }

  public void redo() {
    graph.reInsertEdge(edge);
  }
}
