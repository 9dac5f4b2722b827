package P.P.P.m;

/**
 * A writer (h) of the handler Pm, added in x_4.
 */
class P7 implements P.P.P.P.h {
  private final Pm handler;

  P7(Pm handler) {
    this.handler = handler;
  }
}
