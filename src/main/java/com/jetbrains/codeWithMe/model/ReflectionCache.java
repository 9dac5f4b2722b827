package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

/**
 * Resolver of the plug-in's hidden members: a member is named by a numeric id that only the hidden
 * string tables can turn into a name, so every look-up stops here. The argument packers are plain.
 * The same helper is reached as {@code i}, {@code Reflect}, {@code ReflectiveAccess},
 * {@code ReflectionHelper} and {@code CallResolver}.
 */
public class ReflectionCache {
  /** Names that no hidden look-up may resolve; none are known while the tables are hidden. */
  public static final Set<String> excludedNames = Collections.emptySet();

  protected ReflectionCache() {
  }

  private static IllegalStateException hidden(long id) {
    return new IllegalStateException("Member " + id + " is named by a hidden string table");
  }

  public static Method method(long id, long key) {
    throw hidden(id);
  }

  public static Field field(long id, long key) {
    throw hidden(id);
  }

  public static Method findMethod(long id, long key) { return method(id, key); }

  public static Method lookupMethod(long id, long key) { return method(id, key); }

  public static Method getMethod(long id, long key) { return method(id, key); }

  public static Method resolveMethod(long id, long key) { return method(id, key); }

  public static Field findField(long id, long key) { return field(id, key); }

  public static Field lookupField(long id, long key) { return field(id, key); }

  public static Field getField(long id, long key) { return field(id, key); }

  public static Object[] args(Object... args) { return args; }

  public static Object[] pack(Object... args) { return args; }

  public static Object[] packArgs(Object... args) { return args; }

  public static Object[] arguments(Object... args) { return args; }

  public static Object[] packArguments(Object... args) { return args; }

  public static Object[] keyedArguments(Object... args) { return args; }

  public static Object[] toArgs(Object... args) { return args; }

  public static Object[] packElementArguments(Object... args) { return args; }

  public static Object[] packNodeListArguments(Object... args) { return args; }

  public static Object[] invocationArguments(Object... args) { return args; }

  public static Object[] noArgs() { return new Object[0]; }

  public static Object[] emptyArgs() { return new Object[0]; }

  public static Object[] noArguments() { return new Object[0]; }

  public static Object[] emptyArguments() { return new Object[0]; }

  /** Arguments for a call that takes {@code count} parameters, all null. */
  public static Object[] indexArguments(int count) { return new Object[count]; }
}
