package P.P.P;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the graph (de)serializer handlers: keeps the readers (q) and writers (h) added to it,
 * in order, and has the hooks that a subclass extends to set up writing (Y) and reading (B) for
 * one graph. The base hooks add nothing.
 */
public class PQ {
  private final List<P.P.P.x.q> readers = new ArrayList<>();
  private final List<P.P.P.P.h> writers = new ArrayList<>();

  public void M(P.P.P.x.q reader) {
    readers.add(reader);
  }

  public void M(P.P.P.P.h writer) {
    writers.add(writer);
  }

  protected void o(P.o.A graph, P.P.P.P.Y factory) {
  }

  protected void N(P.o.A graph, P.P.P.P.Y factory) {
  }

  protected void m(P.o.A graph, P.P.P.P.Y factory) {
  }

  protected void M(P.o.A graph, P.P.P.P.Y factory) {
  }

  protected void O(P.o.A graph, P.P.P.P.Y factory) {
  }

  protected void N(P.o.A graph, P.P.P.x.B registry) {
  }

  protected void o(P.o.A graph, P.P.P.x.B registry) {
  }

  protected void O(P.o.A graph, P.P.P.x.B registry) {
  }

  protected void m(P.o.A graph, P.P.P.x.B registry) {
  }

  protected void x(P.o.A graph, P.P.P.x.B registry) {
  }

  /**
   * The node and edge creator for reading into the graph: the graph itself makes them.
   */
  protected P.P.P.x.M_2 P(P.P.P.x.B registry, P.o.A graph) {
    return new P.P.P.m.I();
  }
}
