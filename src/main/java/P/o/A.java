package P.o;

/**
 * A graph: P() creates a node, P(source, target) an edge.
 */
public interface A {
  i P();

  R P(i source, i target);
}
