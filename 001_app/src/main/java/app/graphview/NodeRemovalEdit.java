package app.graphview;

import app.graph.Graph;
import app.graph.Node;

/**
 * undo removes the node, and redo reinserts that same Node object.
 */
class NodeRemovalEdit extends AbstractCommand {
  Node node;
  Graph graph;

  NodeRemovalEdit(Graph graph, Node node) {
    this.node = node;
    this.graph = graph;
  }

  public void undo() {
    graph.removeNode(node);
  }

  public void redo() {
    graph.reInsertNode(node);
  }
}
