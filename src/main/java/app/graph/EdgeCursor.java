package app.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Iterates over a fixed sequence of edges; later changes of the graph do not affect it.
 */
public final class EdgeCursor {
  private final List<Edge> edges;
  private int index;

  public EdgeCursor(Collection<Edge> edges) {
    this.edges = new ArrayList<>(edges);
  }

  public int size() {
    return edges.size();
  }

  public boolean valid() {
    return index < edges.size();
  }

  public Edge edge() {
    return edges.get(index);
  }

  public void next() {
    index++;
  }
}
