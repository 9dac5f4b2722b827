package app.graphview;

import app.graph.Edge;
import app.graph.Node;
import app.util.CopyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Records which copy each node and edge got while a graph is copied through its LayoutDelegate.
 */
class GraphCopier {
  CopyFactory copyFactory;
  final Map<Node, Node> nodeCopies = new HashMap<>();
  final Map<Edge, Edge> edgeCopies = new HashMap<>();

  void nodeCopied(Node original, Node copy) {
    nodeCopies.put(original, copy);
  }

  void edgeCopied(Edge original, Edge copy) {
    edgeCopies.put(original, copy);
  }
}
