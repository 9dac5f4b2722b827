package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The hidden-member resolver under its short name: {@code a} packs arguments, {@code c} a field, {@code d} a method (with no arguments, the empty argument list). */
public final class i extends ReflectionCache {
  private i() {
  }

  public static Object[] a(Object... args) { return args(args); }

  public static Object[] d() { return noArgs(); }

  public static Field c(long id, long key) { return field(id, key); }

  public static Method d(long id, long key) { return method(id, key); }
}
