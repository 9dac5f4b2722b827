package com.jetbrains.blake2b;

import com.jetbrains.util.beans.Accessor;

import java.util.function.Predicate;

/** Serialization options of {@link ResponseParser}: which bean properties are written. */
public class Options {
  private final Predicate<Accessor> filter;

  public Options(Predicate<Accessor> filter) {
    this.filter = filter;
  }

  public boolean includes(Accessor accessor) {
    return filter.test(accessor);
  }
}
