/*
 * Undoable record of an added edge: undo removes the same Edge object from its graph and redo
 * reinserts it.
 */
package app.graphview;

import app.graph.Edge;
import app.graph.Graph;

class EdgeCreationEdit extends AbstractCommand {
  Edge edge;
  Graph graph;

  EdgeCreationEdit(Graph graph, Edge edge) {
    this.edge = edge;
    this.graph = graph;
  }

  public void undo() {
    graph.removeEdge(this.edge);
  }

  public void redo() {
    graph.reInsertEdge(this.edge);
  }
}
