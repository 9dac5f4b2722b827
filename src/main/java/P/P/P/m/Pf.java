package P.P.P.m;

/**
 * A writer (h) of the handler Pm, added in x_4.
 */
class Pf implements P.P.P.P.h {
  private final Pm handler;

  Pf(Pm handler) {
    this.handler = handler;
  }
}
