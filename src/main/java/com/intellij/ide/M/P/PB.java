package com.intellij.ide.M.P;

import com.intellij.ide.M.g;
import com.intellij.ide.M.n;

import java.util.Collections;
import java.util.List;

/**
 * The default licence provider of a product, made from its descriptor (com.intellij.ide.M.x.M).
 * It holds no licence of its own: it gives none, grants no product, lists no entries and has
 * nothing to apply. Its message texts are among the hidden strings, so asking for one fails.
 */
public class PB implements com.intellij.ide.M.c {
  private final long key;
  private final com.intellij.ide.M.x.M descriptor;

  public PB(long key, com.intellij.ide.M.x.M descriptor) {
    this.key = key;
    this.descriptor = descriptor;
  }

  private static IllegalStateException hidden() {
    return new IllegalStateException("The default licence messages are hidden strings");
  }

  @Override
  public g P(long seed, n info, boolean flag, boolean otherFlag) {
    return null;
  }

  @Override
  public boolean P(n info, boolean flag, boolean otherFlag, long seed) {
    return false;
  }

  @Override
  public void P_3(long seed, n info, boolean flag, boolean otherFlag) {
  }

  @Override
  public void P_4(long seed, n info) {
  }

  @Override
  public void P(n info, long seed, com.intellij.ide.M.M.PX value) {
  }

  @Override
  public List P(short seedHigh, n info, com.intellij.P.M.m option, long seedLow) {
    return Collections.emptyList();
  }

  @Override
  public String P(n info, boolean flag, long seed) {
    throw hidden();
  }

  @Override
  public String x(short seedHigh, long seedLow, n info, boolean flag) {
    throw hidden();
  }

  @Override
  public String m(n info, long seed, boolean flag) {
    throw hidden();
  }

  @Override
  public String M(long seed, n info, boolean flag) {
    throw hidden();
  }

  @Override
  public String o(n info, long seed, boolean flag) {
    throw hidden();
  }

  @Override
  public Q P(long seed) {
    return null;
  }

  @Override
  public String P(long seed, n info) {
    throw hidden();
  }

  @Override
  public String M(n info, long seed) {
    throw hidden();
  }

  @Override
  public String o(long seed, n info) {
    throw hidden();
  }

  @Override
  public String P(n info, String text, long seed) {
    throw hidden();
  }

  @Override
  public String P(long seed, String text) {
    throw hidden();
  }
}
