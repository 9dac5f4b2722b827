package P.P.P.m;

/**
 * A writer (h) of the handler Pm, added in x_4.
 */
class Y implements P.P.P.P.h {
  private final Pm handler;

  Y(Pm handler) {
    this.handler = handler;
  }
}
