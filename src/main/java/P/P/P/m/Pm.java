/*
 * Sets up a handler subclass that fills its two serializer lists and the superclass handler sets
 * during construction, then adds factories, handlers and flags in each hook after the superclass
 * hook has run. Some hooks add extra entries only when the graph is a gI. The element factory and
 * the node and edge creator also depend on P.x.M.f.P finding a registry for that graph. Class
 * fields are resolved lazily and then cached. The lists b and L reach same-package code through
 * the static accessors at the end.
 */
package P.P.P.m;

import P.x.O6;
import P.x.gI;
import P.x.ha;
import P.x.mQ;

import java.util.LinkedList;
import java.util.List;

public class Pm extends P.P.P.PQ {
  /**
   * Holds N serializers newest first, because P(N) inserts at index 0; the static P(Pm) returns
   * this live list.
   */
  private List b = new LinkedList();
  private List L = new LinkedList();
  /**
   * Each is set on first use through P(String) and reused afterwards; p is shared by the
   * factory-side o hook and the registry-side O hook.
   */
  static Class f_2;
  static Class S;
  static Class p;
  static Class H;
  static Class s;
  static Class T;
  static Class e;
  static Class X;
  static Class n;
  static Class i;
  static Class R;
  static Class U;
  static Class t;
  
  /**
   * Adds the element factory only when P(graph, factory) returns one, so a graph that is not a gI,
   * or has no registry, gets no entry under that key.
   */
  protected void o(P.o.A graph, P.P.P.P.Y factory) {
    super.o(graph, factory);
    
    P.P.P.P.f elementFactory = P(graph, factory);
    if (elementFactory != null) {
      factory.P(f_2 == null ? (f_2 = P("P.P.P.P.f")) : f_2, elementFactory);
    }

    factory.P(S == null ? (S = P("P.P.P.m.PA")) : S, new v(null));
    factory.P(p == null ? (p = P("P.P.P.n")) : p, new PJ(null));
  }

  /**
   * Returns null for a non-gI graph or when P.x.M.f.P finds no registry, and the caller checks for
   * that.
   */
  protected P.P.P.P.f P(P.o.A graph, P.P.P.P.Y factory) {
    if (graph instanceof gI) {
      P.x.M.f registry = P.x.M.f.P(graph);
      if (registry != null) {
        return new x(registry, graph);
      }
    }
    return null;
  }
  
	/**
	 * All three lists and sets are filled before any hook runs; M_7 goes through the one-argument
	 * P overloads, which insert at the front, so its last entry ends up first.
	 */
	public Pm() {
		M_7();
		x_4();
		P_11();
	}
	
  /**
   * Always adds the o() entry; the P_9, x, M_5 and m entries are added, in that order, only for gI
   * graphs.
   */
  protected void N(P.o.A graph, P.P.P.x.B registry) {
    super.N(graph, registry);
    if (graph instanceof gI) {
      registry.P(P_9());
      registry.P(x());
      registry.P(M_5());
      registry.P(m());
    }
    registry.P(o());
  }

  protected P.P.P.x.t m() {
    return new P4(this);
  }

  protected P.P.P.x.t P_9() {
    return new M4(this);
  }

  protected P.P.P.x.t x() {
    return new Mw(this);
  }

  protected P.P.P.x.t M_5() {
    return new Mk(this);
  }

  protected P.P.P.x.t o() {
    return new Pi(this);
  }

  protected void N(P.o.A graph, P.P.P.P.Y factory) {
    super.N(graph, factory);
    if (graph instanceof gI) {
      factory.M(P_10());
      factory.M(M_6());
      factory.M(m_3());
    }
    factory.M(x_3());
  }

  protected P.P.P.P.u x_3() {
    return new P_2(this);
  }

  protected P.P.P.P.u m_3() {
    return new Pr(this);
  }

  protected P.P.P.P.u M_6() {
    return new PG(this);
  }

  protected P.P.P.P.u P_10() {
    return new Pn(this);
  }

  /**
   * Each call creates fresh instances of the same eleven types that o(graph, registry) registers;
   * Ps, for example, implements both P.P.P.P.r and P.P.P.x.q.
   */
  protected void m(P.o.A graph, P.P.P.P.Y factory) {
    super.m(graph, factory);
    factory.P(new PW());
    factory.P(new Ps());
    factory.P(new PU());
    factory.P(new MB());
    factory.P(new MX());
    factory.P(new M7());
    factory.P(new M8());
    factory.P(new Mt());
    factory.P(new M6());
    factory.P(new Mu());
    factory.P(new MQ());
  }

  protected void o(P.o.A graph, P.P.P.x.B registry) {
    super.o(graph, registry);
    
    registry.P(new PW());
    registry.P(new Ps());
    registry.P(new PU());
    registry.P(new MB());
    registry.P(new MX());
    registry.P(new M7());
    registry.P(new M8());
    registry.P(new Mt());
    registry.P(new M6());
    registry.P(new Mu());
    registry.P(new MQ());
  }

  /**
   * O6, ha and mQ are cast here to P.P.P.x.q and in x_4 to P.P.P.P.h to select the matching
   * super.M overload, so each is registered once through each overload.
   */
  private void P_11() {
    super.M((P.P.P.x.q) new O6());
    super.M(new Pv());
    super.M(new PL());
    super.M(new E());
    super.M(new W());
    super.M(new D());
    super.M(new MT());
    super.M(new u());
    super.M(new P.x.P.D());
    super.M((P.P.P.x.q) new ha());
    super.M((P.P.P.x.q) new mQ());
    super.M(new PQ(this));
    super.M(new P6(this));
    super.M(new p(this));
    super.M(new l(this));
  }

  private void x_4() {
    super.M((P.P.P.P.h) new O6());
    super.M(new Ml());
    super.M(new Mq());
    super.M(new PF());
    super.M(new V());
    super.M(new w());
    super.M(new Pa());
    super.M(new PN());
    super.M(new P.x.P.n());
    super.M((P.P.P.P.h) new ha());
    super.M((P.P.P.P.h) new mQ());
    super.M(new P7(this));
    super.M(new Pf(this));
    super.M(new My(this));
    super.M(new Y(this));
  }
  
  protected void O(P.o.A graph, P.P.P.x.B registry) {
    super.O(graph, registry);
    registry.P(T == null ? (T = P("P.P.P.m.PB")) : T, new O(null));
    registry.P(e == null ? (e = P("P.P.P.m.MS")) : e, new PT(this));
    registry.P(X == null ? (X = P("P.P.P.m.q")) : X, new Mj(this));
    registry.P(n == null ? (n = P("P.P.P.m.Mn")) : n, new g(this));
    registry.P(i == null ? (i = P("P.P.P.m.Pq")) : i, new y(this));
    registry.P(R == null ? (R = P("P.P.P.m.P3")) : R, new Px(this));
    registry.P(p == null ? (p = P("P.P.P.n")) : p, new PJ(null));
  }
  
  protected void M(P.o.A graph, P.P.P.P.Y factory) {
    super.M(graph, factory);
    factory.P_7().M(new PH(this));
    factory.P(U == null ? (U = P("P.P.P.P.T")) : U, new PS());
  }
  
  protected void m(P.o.A graph, P.P.P.x.B registry) {
    super.m(graph, registry);
    registry.P_6().M(new B(this));
  }

  protected P.P.P.x.M_2 P(P.P.P.x.B registry, P.o.A graph) {
    if (graph instanceof gI) {
      if (P.x.M.f.P(graph) != null) {
        return new Po();
      }
      return new I();
    }
    return super.P(registry, graph);
  }
  
  protected void M_7() {
    P(new R());
    P(new s());
    P(new n());
    P(new U());
    P(new X());
    P(new t());
    P(new i());
    P(new b());
    P(new A());
    P(new G());
    P(new z());
    P(new Z());
    P(new K());
    P(new d());
  }

  protected void O(P.o.A graph, P.P.P.P.Y factory) {
    super.O(graph, factory);
    factory.P("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
  }

  protected void x(P.o.A graph, P.P.P.x.B registry) {
    super.x(graph, registry);
    registry.P("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
    registry.P("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
    registry.P("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
  }

  /**
   * Rejects null with IllegalArgumentException; adding the same serializer twice keeps two
   * entries.
   */
  public void P(N serializer) {
    if (serializer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    b.add(0, serializer);
  }

  public void P(c serializer) {
    if (serializer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    L.add(0, serializer);
  }
  
  /**
   * List.remove drops only the first equal entry and does nothing if none is found, so a
   * serializer added twice needs two calls.
   */
  public void M(N serializer) {
    b.remove(serializer);
  }

  public void M(c serializer) {
    L.remove(serializer);
  }

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so the lazy field initializers
   * need no try blocks.
   */
  static Class P(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Returns the field itself rather than a copy, so callers see and can change the registrations.
   */
  static List P(Pm handler) {
    return handler.b;
  }
  
  static List M(Pm handler) {
    return handler.L;
  }
}
