package app.graphview;

import app.geom.GeomUtil;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph whose nodes and edges each have a realizer; a realizer is made on first request and
 * stays with its node or edge while that is removed and reinserted.
 */
public class ViewGraph extends Graph {
  private final Map<Node, NodeRealizer> nodeRealizers = new HashMap<>();
  private final Map<Edge, EdgeRealizer> edgeRealizers = new HashMap<>();

  public NodeRealizer getNodeRealizer(Node node) {
    NodeRealizer realizer = nodeRealizers.get(node);
    if (realizer == null) {
      realizer = new NodeRealizer();
      setNodeRealizer(node, realizer);
    }
    return realizer;
  }

  public void setNodeRealizer(Node node, NodeRealizer realizer) {
    realizer.node = node;
    nodeRealizers.put(node, realizer);
  }

  public EdgeRealizer getEdgeRealizer(Edge edge) {
    EdgeRealizer realizer = edgeRealizers.get(edge);
    if (realizer == null) {
      realizer = new EdgeRealizer();
      setEdgeRealizer(edge, realizer);
    }
    return realizer;
  }

  public void setEdgeRealizer(Edge edge, EdgeRealizer realizer) {
    realizer.edge = edge;
    edgeRealizers.put(edge, realizer);
  }

  /**
   * The union of the layouts of all nodes; an empty graph gives an empty box at the origin.
   */
  public Rectangle2D getBoundingBox() {
    Rectangle2D box = new Rectangle2D.Double(0, 0, -1, -1);
    for (NodeCursor nc = nodes(); nc.valid(); nc.next()) {
      GeomUtil.union(box, getNodeRealizer(nc.node()).getLayout(), box);
    }
    if (box.getWidth() < 0) {
      box.setFrame(0, 0, 0, 0);
    }
    return box;
  }
}
