package P.P.P.m;

/**
 * A writer (h) of the handler Pm, added in x_4.
 */
class My implements P.P.P.P.h {
  private final Pm handler;

  My(Pm handler) {
    this.handler = handler;
  }
}
