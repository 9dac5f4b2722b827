/*
 * Copies a graph in two passes: every source node gets a fresh target node, recorded old to new in
 * nodeMap, then every source edge gets a target edge between the mapped ends, recorded in edgeMap.
 * copyGraph just supplies empty maps.
 */
package app.graphview;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.util.CopyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies nodes and edges as plain new ones of the target graph.
 */
class DefaultCopyFactory implements CopyFactory {

  public Node createNode(Graph g, Node n) {
    return g.createNode();
  }

  public Edge createEdge(Graph g, Node src, Node tgt, Edge e) {
    return g.createEdge(src, tgt);
  }

  public Graph createGraph() {
    return new Graph();
  }

  public void copyGraph(Graph target, Graph src) {
    copyGraphMapped(target, src, new HashMap(), new HashMap());
  }

  public void copyGraphMapped(Graph target, Graph src, Map nodeMap, Map edgeMap) {
    for (NodeCursor nc = src.nodes(); nc.valid(); nc.next()) {
      nodeMap.put(nc.node(), createNode(target, nc.node()));
    }
    // Runs only after all nodes are mapped, because each edge looks up its ends in nodeMap;
    // Graph.createEdge rejects an end that is not in the target graph.
    for (EdgeCursor ec = src.edges(); ec.valid(); ec.next()) {
      Edge e = ec.edge();
      edgeMap.put(e, createEdge(target, (Node) nodeMap.get(e.source()), (Node) nodeMap.get(e.target()), e));
    }
  }
}
