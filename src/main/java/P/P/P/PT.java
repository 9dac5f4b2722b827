package P.P.P;

/**
 * Where a serializer is placed among those of its handler.
 */
public enum PT {
  o,
  P_3
}
