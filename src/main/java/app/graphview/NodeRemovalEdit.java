package app.graphview;

import app.graph.Graph;
import app.graph.Node;

/**
 * undo reinserts the removed node as the same Node object, and redo removes it again.
 */
class NodeRemovalEdit extends AbstractCommand {
  Node node;
  Graph graph;

  NodeRemovalEdit(Graph graph, Node node) {
    this.node = node;
    this.graph = graph;
  }

  public void undo() {
    graph.reInsertNode(node);
  }

  public void redo() {
    graph.removeNode(node);
  }
}
