package P.x;

/**
 * A graph whose nodes and edges carry realizers.
 */
public interface gI extends P.o.A {
  void P(P.o.i node, ma realizer);

  m4 P_50(P.o.R edge);

  void P(P.o.R edge, m4 realizer);
}
