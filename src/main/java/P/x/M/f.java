package P.x.M;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The hierarchy registry of a graph: makes folder and group nodes, at top level or inside a
 * node, moves nodes under a parent and makes edges. A registry is attached to its graph when it
 * is created; P(graph) finds it.
 */
public abstract class f {
  private static final Map<P.o.A, f> REGISTRIES = new WeakHashMap<>();

  protected f(P.o.A graph) {
    synchronized (REGISTRIES) {
      REGISTRIES.put(graph, this);
    }
  }

  /**
   * The registry attached to the graph, or null when it has none.
   */
  public static f P(P.o.A graph) {
    synchronized (REGISTRIES) {
      return REGISTRIES.get(graph);
    }
  }

  public abstract P.o.i x(P.o.A graph);

  public abstract P.o.i x(P.o.i parent);

  public abstract P.o.i m(P.o.A graph);

  public abstract P.o.i O(P.o.i parent);

  public abstract void P_20(P.o.i node, P.o.i parent);

  public abstract P.o.R P(P.o.i source, P.o.i target);
}
