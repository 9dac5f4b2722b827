package com.jetbrains.blake2b;

/**
 * Two results kept together: a title and its details.
 */
public final class ResultPair<A, B> {
  private final A first;
  private final B second;

  public ResultPair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
