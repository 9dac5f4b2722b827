/*
 * Undoable direction flip of one edge; undo and redo both reverse it, since reversing twice
 * restores the first direction.
 */
package app.graphview;

import app.graph.Edge;
import app.graph.Graph;

class EdgeToggleEdit extends AbstractCommand {
  Edge edge;
  Graph graph;

  EdgeToggleEdit(Graph graph, Edge edge) {
    this.edge = edge;
    this.graph = graph;
  }

  public void undo() {
    graph.reverseEdge(this.edge);
  }

  public void redo() {
    graph.reverseEdge(this.edge);
  }
}
