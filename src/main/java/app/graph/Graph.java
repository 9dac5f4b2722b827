package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A directed graph whose nodes and edges can be removed and later reinserted as the same objects.
 */
public class Graph {
  private final List<Node> nodes = new ArrayList<>();
  private final List<Edge> edges = new ArrayList<>();

  public Node createNode() {
    Node node = new Node(this);
    nodes.add(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    checkContains(source);
    checkContains(target);
    Edge edge = new Edge(this, source, target);
    edges.add(edge);
    return edge;
  }

  public NodeCursor nodes() {
    return new NodeCursor(nodes);
  }

  public EdgeCursor edges() {
    return new EdgeCursor(edges);
  }

  public void removeEdge(Edge edge) {
    if (edge.graph != this) {
      throw new IllegalArgumentException("Edge is not in this graph");
    }
    edges.remove(edge);
    edge.graph = null;
  }

  /**
   * Puts a removed edge back; both of its end nodes must be in this graph.
   */
  public void reInsertEdge(Edge edge) {
    if (edge.graph != null) {
      throw new IllegalArgumentException("Edge is already in a graph");
    }
    checkContains(edge.source);
    checkContains(edge.target);
    edge.graph = this;
    edges.add(edge);
  }

  /**
   * Swaps source and target of the edge.
   */
  public void reverseEdge(Edge edge) {
    if (edge.graph != this) {
      throw new IllegalArgumentException("Edge is not in this graph");
    }
    Node source = edge.source;
    edge.source = edge.target;
    edge.target = source;
  }

  /**
   * Removes the node together with the edges at it.
   */
  public void removeNode(Node node) {
    checkContains(node);
    for (Edge edge : new ArrayList<>(edges)) {
      if (edge.source == node || edge.target == node) {
        removeEdge(edge);
      }
    }
    nodes.remove(node);
    node.graph = null;
  }

  /**
   * Puts a removed node back, without the edges that were removed with it.
   */
  public void reInsertNode(Node node) {
    if (node.graph != null) {
      throw new IllegalArgumentException("Node is already in a graph");
    }
    node.graph = this;
    nodes.add(node);
  }

  private void checkContains(Node node) {
    if (node.graph != this) {
      throw new IllegalArgumentException("Node is not in this graph");
    }
  }
}
