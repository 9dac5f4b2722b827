/*
 * Holds one bean property found by introspection: its name, its type, and its getter and setter
 * methods, either of which may be null. Each getter returns the value the constructor stored,
 * whatever key arguments it is given.
 */
package com.jetbrains.util.beans;

import java.lang.reflect.Method;

/** A bean property found by {@link ReflectionCache}: its name, type, getter and setter. */
public class Accessor {
  private final String name;
  private final Class<?> type;
  private final Method getter;
  private final Method setter;

  public Accessor(String name, short keyHigh, Class<?> type, Method getter, Method setter, long key) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }

  public String getName(short keyHigh, long key) {
    return name;
  }

  public Class<?> getType(long key) {
    return type;
  }

  public Method getGetter(short keyHigh, long key) {
    return getter;
  }

  public Method getSetter(short keyHigh, long key) {
    return setter;
  }
}
