package com.jetbrains.codec;

/** A value with a textual form. */
public interface Describable {
  String describe(short keyHigh, long key) throws IllegalAccessException;
}
