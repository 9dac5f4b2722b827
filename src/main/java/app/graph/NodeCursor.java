package app.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Iterates over a fixed sequence of nodes; later changes of the graph do not affect it.
 */
public final class NodeCursor {
  private final List<Node> nodes;
  private int index;

  public NodeCursor(Collection<Node> nodes) {
    this.nodes = new ArrayList<>(nodes);
  }

  public int size() {
    return nodes.size();
  }

  public boolean valid() {
    return index < nodes.size();
  }

  public Node node() {
    return nodes.get(index);
  }

  public void next() {
    index++;
  }
}
