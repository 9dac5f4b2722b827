/*
 * Registers PY, PE and PO, in that order, each under the constant P.P.P.PT.o on the given H.
 */
package P.P.P.m;

class Pr implements P.P.P.P.u {
    private final Pm handler;

    Pr(Pm handler) {
        this.handler = handler;
    }

  public void P(P.P.P.P.H handler) {
    handler.P(new PY(), P.P.P.PT.o);
    handler.P(new PE(), P.P.P.PT.o);
    handler.P(new PO(), P.P.P.PT.o);
  }
}
