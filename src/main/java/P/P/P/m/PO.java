package P.P.P.m;

/**
 * A serializer that Pn or Pr adds to an H at a PT position.
 */
class PO {
}
