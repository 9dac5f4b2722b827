/*
 * Copy factory wrapper that reports each node and edge it copies to a GraphCopier. The wrapped
 * factory is the copier's copyFactory if set, or a new DefaultCopyFactory, and that choice is
 * fixed at construction. createNode and createEdge first let the wrapped factory build the copy,
 * then pass original and copy to the listener. The other methods pass straight through with no
 * notification.
 */
package app.graphview;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.util.CopyFactory;

import java.util.Map;

final class LayoutDelegate implements CopyFactory {
  private final GraphCopier listener;
  private final CopyFactory delegate;

  LayoutDelegate(final GraphCopier listener) {
    this.listener = listener;
    if (listener.copyFactory != null) {
      this.delegate = listener.copyFactory;
    } else {
      this.delegate = createDefaultDelegate();
    }
  }

  public Node createNode(Graph g, Node n) {
    final Node result = this.delegate.createNode(g, n);
    // The listener hears about a node only after the copy exists, so it always gets a non-pending
    // result paired with the source node.
    listener.nodeCopied(n, result);
    return result;
  }

  public Edge createEdge(Graph g, Node src, Node tgt, Edge e) {
    final Edge result = this.delegate.createEdge(g, src, tgt, e);
    listener.edgeCopied(e, result);
    return result;
  }

  public Graph createGraph() {
    return this.delegate.createGraph();
  }

  public void copyGraph(Graph target, Graph src) {
    this.delegate.copyGraph(target, src);
  }

  public void copyGraphMapped(
    Graph target,
    Graph src,
    Map nodeMap,
    Map edgeMap)
  {
    this.delegate.copyGraphMapped(target, src, nodeMap, edgeMap);
  }

  private static CopyFactory createDefaultDelegate() {
    return new DefaultCopyFactory();
  }
}
