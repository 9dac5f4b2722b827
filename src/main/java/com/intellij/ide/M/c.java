package com.intellij.ide.M;

import java.util.List;

/**
 * Answers licence questions and gives licence messages for a product (n). Every call carries the
 * key its hidden look-ups are mixed with.
 */
public interface c {
  g P(long seed, n info, boolean flag, boolean otherFlag);

  boolean P(n info, boolean flag, boolean otherFlag, long seed);

  void P_3(long seed, n info, boolean flag, boolean otherFlag);

  void P_4(long seed, n info);

  void P(n info, long seed, com.intellij.ide.M.M.PX value);

  List P(short seedHigh, n info, com.intellij.P.M.m option, long seedLow);

  String P(n info, boolean flag, long seed);

  String x(short seedHigh, long seedLow, n info, boolean flag);

  String m(n info, long seed, boolean flag);

  String M(long seed, n info, boolean flag);

  String o(n info, long seed, boolean flag);

  com.intellij.ide.M.P.Q P(long seed);

  String P(long seed, n info);

  String M(n info, long seed);

  String o(long seed, n info);

  String P(n info, String text, long seed);

  String P(long seed, String text);
}
