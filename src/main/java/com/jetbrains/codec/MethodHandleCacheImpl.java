package com.jetbrains.codec;

/** The type descriptor used by {@link ProtectedBytes}. */
class MethodHandleCacheImpl extends MethodHandleCache {
  MethodHandleCacheImpl(Class<?> type, long key, int tag) {
    super(type, key, tag);
  }
}
