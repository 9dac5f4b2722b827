package com.jetbrains.codec;

/** Type descriptor of an encoded value kind: its class and its tag number. */
public abstract class MethodHandleCache {
  final Class<?> type;
  final int tag;

  MethodHandleCache(Class<?> type, long key, int tag) {
    this.type = type;
    this.tag = tag;
  }
}
