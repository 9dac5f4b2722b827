package app.util;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

import java.util.Map;

/**
 * Creates the copies of nodes, edges and graphs when a graph is copied.
 */
public interface CopyFactory {

  Node createNode(Graph g, Node n);

  Edge createEdge(Graph g, Node src, Node tgt, Edge e);

  Graph createGraph();

  void copyGraph(Graph target, Graph src);

  /**
   * Copies all nodes and edges of src into target and records each original with its copy.
   */
  void copyGraphMapped(Graph target, Graph src, Map nodeMap, Map edgeMap);
}
