package com.jetbrains.common.util;

/** A mutable value a lambda sets and its caller reads afterwards. */
public final class BooleanHolder<T> {
  private T value;

  public BooleanHolder(long key, T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
